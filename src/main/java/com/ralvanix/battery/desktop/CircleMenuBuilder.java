package com.ralvanix.battery.desktop;

import android.content.Context;
import android.view.View;

import com.ralvanix.battery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts with the action_menu_radius radius and the 180° to 270° arc (left of and above the main
 * view), animated by a PopAnimator.
 */
public class CircleMenuBuilder {

	private int startAngle;
	private int endAngle;
	private int radius;
	private View mainView;
	private List<MenuItem> items;

	/**
	 * The items are always overlay windows in the WindowManager (see CircleMenu), which is what
	 * systemOverlay true asks for; the app asks for nothing else.
	 */
	public CircleMenuBuilder(Context context, boolean systemOverlay) {
		items = new ArrayList<MenuItem>();
		// Radius in pixels, from the ball's centre to each item's centre.
		radius = context.getResources().getDimensionPixelSize(R.dimen.action_menu_radius);
		// Other arcs are set with setStartAngle and setEndAngle.
		startAngle = 180;
		endAngle = 270;
	}

	/**
	 * The size is needed up front: it becomes the item's window size.
	 */
	public CircleMenuBuilder addItem(View view, int width, int height) {
		items.add(new MenuItem(view, width, height));
		return this;
	}

	public CircleMenuBuilder setStartAngle(int startAngle) {
		this.startAngle = startAngle;
		return this;
	}

	public CircleMenuBuilder setEndAngle(int endAngle) {
		this.endAngle = endAngle;
		return this;
	}

	public CircleMenuBuilder attachTo(View mainView) {
		this.mainView = mainView;
		return this;
	}

	/**
	 * attachTo must come first, since CircleMenu sets the click listener on the main view in its
	 * constructor.
	 */
	public CircleMenu build() {
		// Each menu gets its own PopAnimator, because setMenu binds an animator to one menu.
		return new CircleMenu(mainView, startAngle, endAngle, radius, items, new PopAnimator());
	}
}
