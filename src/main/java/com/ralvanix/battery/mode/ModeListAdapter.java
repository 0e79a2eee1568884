/*
 * Supplies ModeBean rows to the mode ListView and recycles row views, storing each one's
 * ModeItemViewHolder in the view tag. The list reference can be swapped through setModeList, which
 * also asks the ListView to rebind.
 */
package com.ralvanix.battery.mode;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.db.ModeBean;

import java.util.List;

public class ModeListAdapter extends BaseAdapter {

    private Context context;
    private List<ModeBean> modeList;

    public ModeListAdapter(Context context, List<ModeBean> modeList) {
        this.context = context;
        this.modeList = modeList;
    }

    public ModeBean getModeBean(int position) {
        return modeList.get(position);
    }

    /**
     * Notifying makes the ListView call getView again for the visible rows, so changes to isUsed
     * show up.
     */
    public void setModeList(List<ModeBean> list) {
        this.modeList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return modeList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getModeBean(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and not mode keys, so the click listener's id equals its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view, and keeps the holder in the tag so that
        // reused rows skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(context , R.layout.save_mode_item , null);
            convertView.setTag(new ModeItemViewHolder(this,convertView));
        }
        ModeItemViewHolder holder = (ModeItemViewHolder) convertView.getTag();
        holder.bind(this.getModeBean(position), position);
        return convertView;
    }

}
