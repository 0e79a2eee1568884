/*
 * Renders a list of ValueHolder rows whose values are GroupItems, picking the row layout by the
 * item's count field. A count of 0 shows an icon grid of the item's children; counts 1 to 6 show a
 * text row whose label is chosen from six string resources. The icon grid adapter is built once
 * and kept in iconAdapter, which getIconAdapter hands to callers after the first such row has been
 * drawn.
 */
package com.ralvanix.battery.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.model.GroupItem;
import com.ralvanix.battery.common.model.ValueHolder;
import com.ralvanix.battery.common.ipc.IBatteryService;
import com.ralvanix.battery.common.view.MyGridView;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private Context context;
    private List items;
    /**
     * Created lazily by the first count-0 row drawn and reused afterwards, so every count-0 row
     * shows the children of whichever item came first.
     */
    private AppIconAdapter iconAdapter = null;
    private IBatteryService listener = null;

    public CategoryAdapter(Context context, List items, IBatteryService listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public ValueHolder getItemAt(int position) {
        // Only the upper bound is checked: an index at or past the end returns null, while a
        // negative index reaches List.get and throws.
        if (items != null && position < items.size()) {
            return (ValueHolder) items.get(position);
        } else {
            return null;
        }
    }

    public AppIconAdapter getIconAdapter() {
        return iconAdapter;
    }

    /**
     * Removes and returns the row; the list view only redraws once notifyDataSetChanged is called.
     */
    public ValueHolder removeItemAt(int position) {
        return (ValueHolder) items.remove(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupItem item = (GroupItem) getItemAt(position).getValue();

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cache_list_item, null);
        }

        if (item.count == 0) {
            convertView.findViewById(R.id.item_key).setVisibility(
                    View.VISIBLE);
            convertView.findViewById(R.id.item_keyword).setVisibility(View.GONE);

            MyGridView gridView = (MyGridView) convertView
                    .findViewById(R.id.item_gridview);
            // Passing item.children lets AppIconAdapter strip this app's own entry from that list
            // in place when the adapter is built.
            if (iconAdapter == null) {
                iconAdapter = new AppIconAdapter(context, item.children, listener);
            }
            gridView.setAdapter(iconAdapter);
            convertView.findViewById(R.id.feature_footer).setVisibility(
                    View.GONE);
            convertView.findViewById(R.id.item_click).setVisibility(
                    View.VISIBLE);

        } else if (item.count == 1 || item.count == 2 || item.count == 5
                || item.count == 6 || item.count == 4 || item.count == 3) {
            // Counts 1 to 6 share one keyword layout and the switch below only picks the label,
            // e.g. count 3 shows process_unused_package. Any other count skips both branches and
            // returns the row as inflated or as last recycled.
            convertView.findViewById(R.id.feature_footer).setVisibility(
                    View.GONE);
            convertView.findViewById(R.id.item_key).setVisibility(
                    View.GONE);
            convertView.findViewById(R.id.item_keyword).setVisibility(
                    View.VISIBLE);

            TextView nameText = (TextView) convertView
                    .findViewById(R.id.item_keyword_text);
            boolean selected = item.checked;
            switch (item.count) {
                case 1:
                    nameText.setText(R.string.process_name);
                    break;
                case 2:
                    nameText.setText(R.string.process_cached);
                    break;
                case 3:
                    nameText.setText(R.string.process_unused_package);
                    break;
                case 4:
                    nameText.setText(R.string.process_history);
                    break;
                case 5:
                    nameText.setText(R.string.process_running);
                    break;
                case 6:
                    nameText.setText(R.string.process_unused_process);
                    break;
            }

            convertView.findViewById(R.id.item_click).setVisibility(
                    View.VISIBLE);

        }
        return convertView;
    }

}
