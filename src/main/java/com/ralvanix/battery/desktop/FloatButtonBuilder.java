package com.ralvanix.battery.desktop;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralvanix.battery.R;

/**
 * Collects the settings of a FloatButton; layout params and content view must be set before
 * build().
 */
public class FloatButtonBuilder {

	private Context context;
	private WindowManager.LayoutParams layoutParams;
	/**
	 * Left unset, theme 0 gives the light background and position 0 gives bottom right.
	 */
	private int theme;
	private int position;
	private View contentView;
	private FrameLayout.LayoutParams contentParams;
	private boolean systemOverlay;

	public FloatButtonBuilder(Context context) {
		this.context = context;
	}

	/**
	 * A square action_button_size overlay window that lets touches outside it through and never
	 * takes key focus, so the screen below stays usable.
	 */
	public static WindowManager.LayoutParams createLayoutParams(Context context) {
		// Size in pixels, used for both width and height.
		int size = context.getResources().getDimensionPixelSize(R.dimen.action_button_size);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// Replaces the TRANSLUCENT format just passed with 8 bits per channel, alpha included.
		params.format = PixelFormat.RGBA_8888;
		return params;
	}

	public FloatButtonBuilder setSystemOverlay(boolean systemOverlay) {
		this.systemOverlay = systemOverlay;
		return this;
	}

	public FloatButtonBuilder setContentView(View contentView, FrameLayout.LayoutParams contentParams) {
		this.contentView = contentView;
		this.contentParams = contentParams;
		return this;
	}

	public FloatButtonBuilder setLayoutParams(WindowManager.LayoutParams layoutParams) {
		this.layoutParams = layoutParams;
		return this;
	}

	public FloatButtonBuilder setTheme(int theme) {
		this.theme = theme;
		return this;
	}

	public FloatButtonBuilder setPosition(int position) {
		this.position = position;
		return this;
	}

	/**
	 * FloatButton writes gravity into both layoutParams and contentParams, so one set of params
	 * should not be shared by two buttons.
	 */
	public FloatButton build() {
		return new FloatButton(context, layoutParams, theme, position, contentView, contentParams, systemOverlay);
	}
}
