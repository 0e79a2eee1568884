/*
 * Collects button settings and hands them to SubActionButton on build. Defaults are a top-left
 * layout sized by the sub-action button dimension and theme 0, and each setter returns the builder
 * for chaining.
 */
package com.ralvanix.battery.desktop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;

import com.ralvanix.battery.R;

public class SubActionButtonBuilder {

    private Context context;
    private LayoutParams layoutParams;
    private Drawable background;
    private View contentView;
    private LayoutParams contentParams;
    private int theme;

    public SubActionButtonBuilder(Context context) {
        this.context = context;
        int size = context.getResources().getDimensionPixelSize(R.dimen.sub_action_button_size);
        setLayoutParams(new LayoutParams(size, size, Gravity.TOP|Gravity.LEFT));
        setTheme(0);
    }

    /**
     * While background is null, SubActionButton takes its drawable from theme, so a theme outside
     * 0 to 3 makes build throw.
     */
    public SubActionButton build() {
        return new SubActionButton(context, layoutParams, theme, background, contentView, contentParams);
    }

    public SubActionButtonBuilder setTheme(int theme) {
        this.theme = theme;
        return this;
    }

    /**
     * A null content view leaves the built button empty.
     */
    public SubActionButtonBuilder setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }


    public SubActionButtonBuilder setLayoutParams(LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        return this;
    }

}
