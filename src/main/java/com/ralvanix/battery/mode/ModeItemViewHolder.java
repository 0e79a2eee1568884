/*
 * Holds the views of one mode-list row, looked up once when the row is inflated, and fills them
 * from a ModeBean each time the row is bound. Key 1 gets the prolong icon and description, and key
 * 2 gets the default ones. The status view shows the selected or unselected background from
 * isUsed. A null bean leaves every view as it was.
 */
package com.ralvanix.battery.mode;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.db.ModeBean;

class ModeItemViewHolder {
    private ImageView icon;                     //模式icon
    private TextView nameText;                  //模式名字
    private TextView descText;                  //模式描述
    private TextView statusView;                  //状态view，开or关
    private RelativeLayout toggleContainer;
    final ModeListAdapter adapter ;

    public ModeItemViewHolder(ModeListAdapter adapter,View view) {
        this.adapter = adapter;
        this.icon = view.findViewById(R.id.mode_item_icon);
        this.nameText = view.findViewById(R.id.mode_item_name);
        this.descText = view.findViewById(R.id.mode_item_desc);
        this.statusView = view.findViewById(R.id.mode_item_status_view);
        this.toggleContainer = view.findViewById(R.id.mode_item_toggle_container);
    }

    public void bind(ModeBean modeBean , int position) {
        if (modeBean != null) {
            nameText.setText(modeBean.modeName);
            // Keys other than 1 and 2 set neither icon nor description, so a recycled row keeps
            // the ones from the bean it showed before.
            if (modeBean.key == 1L) {
                icon.setImageResource(R.drawable.mode_prolong);
                // On API 19 and below the prolong mode shows a different description string.
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    descText.setText(R.string.prolong_desc_2);
                }else {
                    descText.setText(R.string.prolong_desc);
                }
            } else if (modeBean.key == 2L) {
                icon.setImageResource(R.drawable.mode_default);
                descText.setText(R.string.default_mode_desc);
            }
            // The background is reset on every bind in both branches, so recycled rows never carry
            // over a stale selection.
            if (modeBean.isUsed) {
                statusView.setBackgroundResource(R.drawable.selected);
            } else {
                statusView.setBackgroundResource(R.drawable.unselected);
            }
        }
    }

}
