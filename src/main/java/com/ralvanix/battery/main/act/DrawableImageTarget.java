package com.ralvanix.battery.main.act;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralvanix.battery.common.device.DrawableLoadTask;

/**
 * Loads a drawable for the given package name and shows it in the image view once loading
 * completes.
 */
class DrawableImageTarget extends DrawableLoadTask {
	final MainActivity mainActivity;
	private final ImageView imageView;

    DrawableImageTarget(MainActivity activity, String pName, ImageView iView) {
        super(pName);
        mainActivity = activity;
        imageView = iView;
    }

	@Override
	public void onDrawableLoaded (Drawable drawable) {
		// The drawable is handed straight to the view, with nothing checked first.
		imageView.setImageDrawable(drawable);
	}
}
