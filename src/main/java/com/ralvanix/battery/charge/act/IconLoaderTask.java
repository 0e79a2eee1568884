/*
 * Loads a drawable from a URL through the base load task and puts it on the given image view when
 * it arrives. The screen reference is stored but not read here.
 */
package com.ralvanix.battery.charge.act;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralvanix.battery.common.device.DrawableLoadTask;

class IconLoaderTask extends DrawableLoadTask {
    final ChargeActivity activity;
    private final ImageView imageView;


    IconLoaderTask(ChargeActivity chargeActivity, String url, ImageView imageView) {
        super(url);
        this.activity = chargeActivity;
        this.imageView = imageView;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }
}
