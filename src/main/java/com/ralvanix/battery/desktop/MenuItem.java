package com.ralvanix.battery.desktop;

import android.view.View;

/**
 * One menu entry: its view, its fixed size, and the top-left window position (x, y) that
 * CircleMenu works out on the arc when the menu opens.
 */
public class MenuItem {
	/**
	 * Screen pixels for the top left of the item's window, worked out again on each open.
	 */
	public int x;
	public int y;
	public int width;
	public int height;
	public View view;

	public MenuItem(View view, int width, int height) {
		this.view = view;
		this.width = width;
		this.height = height;
	}
}
