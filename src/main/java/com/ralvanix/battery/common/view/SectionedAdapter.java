package com.ralvanix.battery.common.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * A flat list made of groups, each a group row followed by its child rows. Positions are flat
 * adapter positions; PinnedHeaderListView uses this to draw the current group's row at the top.
 */
public interface SectionedAdapter {
	/**
	 * Maps any flat position, group row or child row, to its group's index.
	 */
	public int getGroupIndex(int position);

	public View getGroupView(int group, View convertView, ViewGroup parent);

	/**
	 * Group rows of equal type can reuse each other's views.
	 */
	public int getGroupType(int group);

	public boolean isGroupPosition(int position);

	public int getState();

	public AdapterFooter getFooter();
}
