/*
 * Supplies the two fragments held by ModeActivity to its ViewPager, one per position.
 */
package com.ralvanix.battery.mode.act;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ModePagerAdapter extends FragmentPagerAdapter
{
	final ModeActivity	hostActivity;
	final ModeActivity	activity;

	ModePagerAdapter(ModeActivity hostActivity, ModeActivity activity, FragmentManager fragmentManager)
	{
		super(fragmentManager);
		this.hostActivity = hostActivity;
		this.activity = activity;
	}

	@Override
	public int getCount()
	{
		// Fixed at two pages, matching the two fragments and the two entries in indicators.
		return 2;
	}

	@Override
	public Fragment getItem(int position)
	{
		// Any position other than 0 or 1 returns null; with a count of 2 the pager only asks for 0
		// and 1.
		com.ralvanix.battery.common.BaseFragment fragment = null;
		switch(position) {
			case 0:
				fragment = activity.firstFragment;
				break;
			case 1:
				fragment = activity.secondFragment;
				break;
			default:
				break;
		}
		return fragment;
	}
}
