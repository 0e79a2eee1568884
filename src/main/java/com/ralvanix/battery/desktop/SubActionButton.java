/*
 * Builds a clickable frame button whose background is either a copy of a caller-supplied drawable
 * or one of four themed selector drawables. An optional content view can sit centered inside it.
 */
package com.ralvanix.battery.desktop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvanix.battery.R;

public class SubActionButton extends FrameLayout {

    public SubActionButton(Context context, FrameLayout.LayoutParams layoutParams, int theme,
                           Drawable background, View contentView, FrameLayout.LayoutParams contentParams) {
        super(context);
        setLayoutParams(layoutParams);
        Drawable usedBackground = null;
        // A supplied background wins over theme. Theme is read only when background is null:
        // values 0 to 3 pick a selector, and any other value makes the constructor throw.
        if (background == null) {
            if (theme  == 0) {
                usedBackground = context.getResources().getDrawable(R.drawable.button_sub_action_selector);
            } else if (theme  == 1) {
                usedBackground = context.getResources().getDrawable(R.drawable.button_sub_action_dark_selector);
            } else if (theme  == 2) {
                usedBackground = context.getResources().getDrawable(R.drawable.button_action_selector);
            } else if (theme  == 3) {
                usedBackground = context.getResources().getDrawable(R.drawable.button_action_dark_selector);
            } else {
                throw new RuntimeException("Unknown SubActionButton theme: " + theme);
            }
        } else {
            // A new drawable is made from the supplied one's constant state, so this view gets its
            // own Drawable object instead of sharing the caller's instance.
            usedBackground = background.mutate().getConstantState().newDrawable();
        }
        setBackgroundResource(usedBackground);
        if (contentView != null) {
            addContent(contentView, contentParams);
        }
        setClickable(true);
    }

    /**
     * setBackground exists only from API 16 (Jelly Bean), so older devices fall back to
     * setBackgroundDrawable. The lint suppression covers the newer call.
     */
    @SuppressLint("NewApi")
    private void setBackgroundResource(Drawable background){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            this.setBackground(background);
        else
            this.setBackgroundDrawable(background);
    }

    public void addContent(View contentView, FrameLayout.LayoutParams params) {
        // Without params, the content wraps its own size and is centered. It also gets an equal
        // margin on all four sides, taken from the content-margin dimension.
        if (params == null) {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
            );
            int size = getResources().getDimensionPixelSize(R.dimen.sub_action_button_content_margin);
            params.setMargins(size, size, size, size);
        }
        // Content is made non-clickable so taps go to this button, which the constructor made
        // clickable.
        contentView.setClickable(false);
        this.addView(contentView, params);
    }

    /**
     * This adds rather than replaces: earlier content views stay in the frame, and the new one is
     * drawn on top.
     */
    public void setContentView(View contentView) {
        addContent(contentView, null);
    }

}
