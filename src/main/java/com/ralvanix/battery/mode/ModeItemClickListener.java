/*
 * Opens a dialog for the tapped row of the fragment's mode list: a detail dialog if the mode is in
 * use, and a confirm dialog if it is not. Both dialogs get the fragment's modeChangeListener, so a
 * choice made in either one reaches ModeSettingFragment.saveMode along with the row's position.
 */
package com.ralvanix.battery.mode;

import android.view.View;
import android.widget.AdapterView;

import com.ralvanix.battery.common.db.ModeBean;
import com.ralvanix.battery.common.view.ModeConfirmDialog;
import com.ralvanix.battery.common.view.ModeDetailDialog;

class ModeItemClickListener implements AdapterView.OnItemClickListener {
    final ModeSettingFragment fragment;

    ModeItemClickListener(ModeSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes the adapter's current list directly.
        ModeBean modeBean = fragment.adapter.getModeBean(position);
        if (modeBean.isUsed) {
            ModeDetailDialog dialog = new ModeDetailDialog(fragment.activity,modeBean, position);
            dialog.setListener(fragment.modeChangeListener);
            dialog.show();
        } else {
            ModeConfirmDialog dialog = new ModeConfirmDialog(fragment.activity,modeBean, position);
            dialog.setListener(fragment.modeChangeListener);
            dialog.show();
        }
    }
}
