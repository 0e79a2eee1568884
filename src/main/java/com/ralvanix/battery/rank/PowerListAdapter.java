/*
 * Adapts PowerEntry lists to list rows showing a label, an icon and a percent. setEntries must run
 * before rows exist. It gives unlabelled entries a label and icon by drain type, or drops them,
 * and then invalidates the list. getView inflates list_item once per recycled row and binds it
 * through a ViewHolder kept in the row's tag.
 */
package com.ralvanix.battery.rank;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvanix.battery.R;

import java.util.List;

public class PowerListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PowerEntry> entries;
	private Context context;
	public PowerListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}
	private String formatPercent(double percent) {
		return String.format("%1$.2f%%", percent);
	}
	public PowerEntry getEntry(int position) {
		// Returns null before any entries are set; getCount then reports 0, so no row asks for
		// one.
		return entries == null ? null : entries.get(position);
	}
	public void setEntries(List<PowerEntry> entries) {
		// The caller's list is kept, not copied, so entries removed below also vanish from that
		// list.
		this.entries = entries;
		// Iterating from the end keeps the indices of unvisited entries valid while some are
		// removed.
		for (int i = entries.size() - 1; i >= 0; i--) {
			PowerEntry entry = entries.get(i);
			String label = entry.getLabel();
			Drawable icon = null;
			// Entries that already have a label, such as installed apps, are left untouched.
			if (label == null) {
				icon = entry.getIcon();
				switch (entry.getDrainType()) {
				case IDLE:
					label = context.getString(R.string.idle);
					icon = context.getResources().getDrawable(R.drawable.spawn);
					break;
				case CELL:
					label = context.getString(R.string.cell);
					icon = context.getResources().getDrawable(R.drawable.phone);
					break;
				case PHONE:
					label = context.getString(R.string.phone_signal);
					icon = context.getResources().getDrawable(R.drawable.signal);
					break;
				case WIFI:
					label = context.getString(R.string.wifi);
					icon = context.getResources().getDrawable(R.drawable.wifi);
					break;
				case BLUETOOTH:
					label = context.getString(R.string.bluetooth);
					icon = context.getResources().getDrawable(R.drawable.bluetooth);
					break;
				case SCREEN:
					label = context.getString(R.string.screen);
					icon = context.getResources().getDrawable(R.drawable.torch);
					break;
				case KERNEL:
					label = context.getString(R.string.kernel);
					icon = context.getResources().getDrawable(R.drawable.android);
					break;
				case MEDIASERVER:
					label = context.getString(R.string.mediaserver);
					icon = context.getResources().getDrawable(R.drawable.android);
					break;
				// A drain type with no case here, such as APP, leaves the label null, and the
				// entry is removed below.
				default:
					break;
				}
				if (label != null) {
					entry.setLabel(label);
					// When neither the drain type nor the entry supplied an icon, the system's
					// default activity icon is used.
					if (icon == null) {
						icon = context.getPackageManager().getDefaultActivityIcon();
					}
					entry.setIcon(icon);
				} else {
					this.entries.remove(i);
				}
			}
		}
		// Invalidating rather than reporting a change makes the list rebuild from the new data.
		notifyDataSetInvalidated();
	}
	@Override
	public int getCount() {
		return entries == null ? 0 : entries.size();
	}
	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already has its holder in the tag, so views are only looked up for newly
		// inflated rows.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PowerEntry item = getEntry(position);
		holder.title.setText(item.getLabel());
		holder.icon.setImageDrawable(item.getIcon());
		// Two decimals and a percent sign: 15.0 shows as "15.00%".
		holder.percent.setText(formatPercent(item.getPercent()));
		return convertView;
	}
	
}
