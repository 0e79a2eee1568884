/*
 * Forwards the bean and list position chosen in a mode dialog unchanged to
 * ModeSettingFragment.saveMode.
 */
package com.ralvanix.battery.mode;

import com.ralvanix.battery.common.db.ModeBean;
import com.ralvanix.battery.common.view.ModeSelectListener;

class ModeSaveCallback implements ModeSelectListener {
    final ModeSettingFragment callback;

    ModeSaveCallback(ModeSettingFragment callback) {
        this.callback = callback;
    }

    @Override
    public void onModeSelected(ModeBean modeBean, int selectedPosition) {
        callback.saveMode(modeBean, selectedPosition);
    }
}
