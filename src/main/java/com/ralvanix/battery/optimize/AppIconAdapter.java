/*
 * Feeds a grid with one icon per app entry, taking DetailInfo items from the list handed to the
 * constructor. The constructor first drops any entry whose app label equals the self_label string,
 * editing the caller's list in place; getView then loads each icon on first display and caches it
 * on the entry.
 */
package com.ralvanix.battery.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.model.DetailInfo;
import com.ralvanix.battery.common.ipc.BatteryCallback;
import com.ralvanix.battery.common.ipc.IBatteryService;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.common.view.GridItemCallback;

import java.util.List;

public class AppIconAdapter extends BaseAdapter {
    private Context context;
    private GridItemCallback viewListener = new AppIconCallback(this, this);
    private List apps = null;
    private BatteryCallback listener = null;
    private IBatteryService selectionListener = null;

    public AppIconAdapter(Context context, List items, IBatteryService selectionListener) {
        this.context = context;

        // leave this app itself out of the list
        for (int i = 0; i < items.size(); i++) {
            String label = AppUtils
                    .getAppLabel(this.context, ((DetailInfo) items.get(i)).packageName);
            if (label.equals(this.context.getResources().getString(R.string.self_label))) {
                items.remove(i);
                // Stepping back one rechecks the element that just shifted into slot i; e.g.
                // matches at 3 and 4 are both removed instead of the second being skipped.
                i--;
            }
        }
        // This is the caller's own list object, not a copy, so later changes the caller makes to
        // it show up in the grid.
        apps = items;
        this.selectionListener = selectionListener;
    }

    public void setListener(BatteryCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps == null ? null : apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cache_gridview_item, null);
        }
        final DetailInfo listItem = (DetailInfo) getItem(position);
        ImageView appLogo = (ImageView) convertView
                .findViewById(R.id.cache_app_icon);
        // The loaded icon is stored back on the entry, so each package is looked up once while the
        // entry lives; a null result shows the platform default icon and the lookup is retried on
        // the next bind.
        if (listItem.icon == null) {
            listItem.icon = AppUtils.getAppIcon(context,
                    listItem.packageName);
        }
        if (listItem.icon != null) {
            appLogo.setImageDrawable(listItem.icon);

        } else {
            appLogo.setImageResource(android.R.drawable.sym_def_app_icon);
        }
        // The tag lets code holding the cell view recover its DetailInfo entry.
        convertView.setTag(listItem);
        return convertView;
    }

}
