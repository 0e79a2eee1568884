/*
 * Holds the title, icon and percent views of one list_item row, so PowerListAdapter looks them up
 * once per inflated row.
 */
package com.ralvanix.battery.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvanix.battery.R;

class ViewHolder {
	TextView title;
	ImageView icon;
	TextView percent;
	public ViewHolder(View view) {
		icon = view.findViewById(R.id.icon);
		title = view.findViewById(R.id.title);
		percent = view.findViewById(R.id.percent);
	}
}
