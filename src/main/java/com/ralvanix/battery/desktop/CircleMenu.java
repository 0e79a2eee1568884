package com.ralvanix.battery.desktop;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

/**
 * A menu whose items fan out on an arc around a main view (the floating ball). Each item is an
 * overlay window of its own: it is added to the WindowManager when the menu opens and removed when
 * it closes. A click on the main view opens or closes the menu with the animator.
 */
public class CircleMenu {

	private View mainView;
	// Angles in degrees, clockwise from 3 o'clock: 180 is left of the ball, 270 above it.
	private int startAngle;
	private int endAngle;
	private int radius;
	private List<MenuItem> items;
	private MenuAnimator animator;
	private boolean open;

	public CircleMenu(View mainView, int startAngle, int endAngle, int radius,
			List<MenuItem> items, MenuAnimator animator) {
		this.mainView = mainView;
		this.startAngle = startAngle;
		this.endAngle = endAngle;
		this.radius = radius;
		this.items = items;
		this.animator = animator;
		this.open = false;
		// The animator gets the menu back so it can reach the items and the WindowManager.
		mainView.setClickable(true);
		mainView.setOnClickListener(new ToggleClickListener());
		animator.setMenu(this);
	}

	/**
	 * Adds every item at the centre of the main view and lets the animator move them out to their
	 * places on the arc. Does nothing while an animation runs.
	 */
	public void open() {
		if (animator.isActive()) {
			return;
		}
		Point center = calculateItemPositions();
		for (int i = 0; i < items.size(); i++) {
			MenuItem item = items.get(i);
			// Each item gets a window of its own that lets outside touches through and takes no
			// key focus.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(item.width, item.height,
					WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.TOP | Gravity.LEFT;
			// Every item starts centred on the ball; the animator then moves it out to item.x and
			// item.y.
			params.x = center.x - item.width / 2;
			params.y = center.y - item.height / 2;
			getWindowManager().addView(item.view, params);
		}
		animator.animateMenuOpening(center);
		// Marked open once the items are added, while the opening animation still runs.
		open = true;
	}

	/**
	 * Animated, the animator draws the items back in and removes them at the end (a close asked for
	 * while an animation runs is dropped); otherwise the items are removed at once.
	 */
	public void close(boolean animated) {
		if (animated) {
			if (animator.isActive()) {
				return;
			}
			// The items stay in the WindowManager until restoreItem removes them when the
			// animation ends.
			animator.animateMenuClosing(getCenter());
		} else {
			for (int i = 0; i < items.size(); i++) {
				getWindowManager().removeView(items.get(i).view);
			}
		}
		// The menu counts as closed at once, even while the closing animation is still running.
		open = false;
	}

	public boolean isOpen() {
		return open;
	}

	public List<MenuItem> getItems() {
		return items;
	}

	WindowManager getWindowManager() {
		return (WindowManager) mainView.getContext().getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * The centre of the main view on the screen.
	 */
	Point getCenter() {
		int[] coords = new int[2];
		mainView.getLocationOnScreen(coords);
		// Uses the measured size, so the main view must already have been measured.
		return new Point(coords[0] + mainView.getMeasuredWidth() / 2,
				coords[1] + mainView.getMeasuredHeight() / 2);
	}

	/**
	 * Spaces the items evenly on the arc from startAngle to endAngle at radius from the centre and
	 * sets each item's top-left x/y so the item is centred on its point. On an arc the first and
	 * last items sit on its two ends; on a full circle the end is left free, else the last item
	 * would cover the first.
	 */
	private Point calculateItemPositions() {
		Point center = getCenter();
		int divisor;
		// For example, 3 items on 180 to 270 give a divisor of 2 and angles 180, 225 and 270. On 0
		// to 360, a divisor of 3 gives 0, 120 and 240. A single item sits at startAngle.
		if (Math.abs(endAngle - startAngle) >= 360 || items.size() <= 1) {
			divisor = items.size();
		} else {
			divisor = items.size() - 1;
		}
		for (int i = 0; i < items.size(); i++) {
			MenuItem item = items.get(i);
			double angle = Math.toRadians(startAngle + i * (endAngle - startAngle) / (double) divisor);
			// Screen y grows downward, so the sine of 270 degrees (-1) puts an item above the
			// centre.
			item.x = (int) Math.round(center.x + radius * Math.cos(angle)) - item.width / 2;
			item.y = (int) Math.round(center.y + radius * Math.sin(angle)) - item.height / 2;
		}
		return center;
	}

	private class ToggleClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (open) {
				close(true);
			} else {
				open();
			}
		}
	}
}
