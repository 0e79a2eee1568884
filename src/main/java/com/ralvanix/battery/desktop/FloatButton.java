package com.ralvanix.battery.desktop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralvanix.battery.R;

/**
 * The floating ball: a clickable button with a centred content view, placed on the screen as an
 * overlay window by one of 8 positions.
 */
public class FloatButton extends FrameLayout {

	private View contentView;
	private int gravity;

	/**
	 * Theme 0 gives the light background, any other the dark one. Position 1 to 8 runs clockwise
	 * from top centre (3 = right centre, 7 = left centre); anything else is bottom right. With
	 * systemOverlay the button is added to the WindowManager here; without it the caller places it.
	 */
	public FloatButton(Context context, WindowManager.LayoutParams layoutParams, int theme, int position,
			View contentView, FrameLayout.LayoutParams contentParams, boolean systemOverlay) {
		super(context);
		// Position 4, bottom right, has no case and shares the default.
		switch (position) {
		case 1:
			gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			break;
		case 2:
			gravity = Gravity.TOP | Gravity.RIGHT;
			break;
		case 3:
			gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			break;
		case 5:
			gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			break;
		case 6:
			gravity = Gravity.BOTTOM | Gravity.LEFT;
			break;
		case 7:
			gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			break;
		case 8:
			gravity = Gravity.TOP | Gravity.LEFT;
			break;
		default:
			gravity = Gravity.BOTTOM | Gravity.RIGHT;
			break;
		}
		// The gravity goes on the window params, so their x and y count from that corner.
		layoutParams.gravity = gravity;
		setLayoutParams(layoutParams);

		setBackgroundResource(theme == 0 ? R.drawable.button_action_selector : R.drawable.button_action_dark_selector);
		this.contentView = contentView;
		// Centred inside the button, whatever gravity the caller gave.
		contentParams.gravity = Gravity.CENTER;
		// Taps on the content reach the button and its listener instead.
		contentView.setClickable(false);
		addView(contentView, contentParams);
		setClickable(true);

		// The window is added last, once the content is in place.
		if (systemOverlay) {
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(this, layoutParams);
		}
	}

	public View getContentView() {
		return contentView;
	}

	/**
	 * True for the positions on the left edge (6 to 8), where the menu has to open to the right.
	 */
	public boolean isOnLeftSide() {
		// The vertical bits are masked off, so TOP|LEFT, LEFT|CENTER_VERTICAL and BOTTOM|LEFT all
		// match.
		return (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
	}
}
