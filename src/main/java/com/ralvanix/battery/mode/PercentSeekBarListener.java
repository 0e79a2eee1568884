/*
 * Keeps the smart-mode threshold in step with the seek bar. Progress 0–40 is shifted by 10 into a
 * percentage, shown in the fragment's progress bar and text, held in its percent field, and saved
 * as smart_mode_percent, which PowerModeManager reads on each check.
 */
package com.ralvanix.battery.mode;

import android.widget.SeekBar;

import com.ralvanix.battery.common.device.AppUtils;

class PercentSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SmartSaverFragment fragment;

    PercentSeekBarListener(SmartSaverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // For example, progress 30 becomes 40%.
        progress = progress + 10;
        // The progress bar gets the raw offset back, so it tracks the seek bar within the same
        // 0–40 range.
        fragment.progressBar.setProgress(progress - 10);
        fragment.percentText.setText(String.valueOf(progress) + "%");
        fragment.percent = progress;
        AppUtils.putPref(fragment.activity,"config", "smart_mode_percent",fragment.percent);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
