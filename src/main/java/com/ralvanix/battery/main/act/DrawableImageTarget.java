package com.ralvanix.battery.main.act;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ralvanix.battery.common.device.DrawableLoadTask;

/**
 * Loads a drawable from the given URL and shows it in the image view once loading
 * completes.
 */
class DrawableImageTarget extends DrawableLoadTask {
	final MainActivity mainActivity;
	private final ImageView imageView;

    DrawableImageTarget(MainActivity activity, String url, ImageView imageView) {
        super(url);
        mainActivity = activity;
        this.imageView = imageView;
    }

	@Override
	public void onDrawableLoaded (Drawable drawable) {
		// The drawable is handed straight to the view, with nothing checked first.
		imageView.setImageDrawable(drawable);
	}
}
