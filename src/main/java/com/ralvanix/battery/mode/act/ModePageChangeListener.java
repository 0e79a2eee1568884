/*
 * Keeps the tab indicators in step with the pager: when a page is selected, the indicator of the
 * previously stored page is painted dark gray and the new one main color. currentPage on the
 * activity is then set to the new position.
 */
package com.ralvanix.battery.mode.act;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;

import com.ralvanix.battery.R;

class ModePageChangeListener implements ViewPager.OnPageChangeListener
{
	final ModeActivity	hostActivity;
	final ModeActivity	activity;

	ModePageChangeListener(ModeActivity hostActivity, ModeActivity activity)
	{
		this.hostActivity = hostActivity;
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{}

	@Override
	@SuppressLint("NewApi")
	public void onPageSelected(int position)
	{
		// Example: moving from page 0 to page 1 grays indicators[0], colors indicators[1] and
		// stores 1. Positions must stay within the two-entry indicators array.
		int currentPage = activity.currentPage;

		activity.indicators[currentPage].setBackgroundColor(activity.getResources().getColor(R.color.dark_gray));
		activity.indicators[position].setBackgroundColor(activity.getResources().getColor(R.color.main_color));

		activity.currentPage = position;
	}
}
