package com.ralvanix.battery.desktop;

import android.graphics.Point;
import android.view.WindowManager;

/**
 * Base of the menu animations. Items are overlay windows of their own, so an item's final place
 * is set through the WindowManager, not through a parent layout.
 */
public abstract class MenuAnimator {

	/**
	 * Set by CircleMenu's constructor; null until then.
	 */
	protected CircleMenu menu;

	public void setMenu(CircleMenu menu) {
		this.menu = menu;
	}

	/**
	 * The base only checks that a menu is attached, so an override that calls it fails early
	 * without one.
	 */
	public void animateMenuOpening(Point center) {
		if (menu == null) {
			throw new NullPointerException("MenuAnimator cannot animate without a CircleMenu.");
		}
	}

	public void animateMenuClosing(Point center) {
		if (menu == null) {
			throw new NullPointerException("MenuAnimator cannot animate without a CircleMenu.");
		}
	}

	/**
	 * Clears what the animation left on the view, then moves an opened item's window to its place
	 * on the arc, or takes a closed item's window off the screen. An item whose window was already
	 * taken off (close(false) during the animation) has no parent and is left alone.
	 */
	protected void restoreItem(MenuItem item, AnimationState state) {
		if (item.view.getParent() == null) {
			return;
		}
		// The window's place is set through its params below, so translations the animation left
		// behind would add to it.
		item.view.setTranslationX(0);
		item.view.setTranslationY(0);
		item.view.setRotation(0);
		item.view.setScaleX(1);
		item.view.setScaleY(1);
		item.view.setAlpha(1);
		if (state == AnimationState.OPENING) {
			// CircleMenu.open added the view with WindowManager.LayoutParams, so the cast holds.
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) item.view.getLayoutParams();
			params.x = item.x;
			params.y = item.y;
			menu.getWindowManager().updateViewLayout(item.view, params);
		} else if (state == AnimationState.CLOSING) {
			menu.getWindowManager().removeView(item.view);
		}
	}

	/**
	 * While true, CircleMenu drops open requests and animated close requests.
	 */
	public abstract boolean isActive();

	protected abstract void setActive(boolean value);
}
