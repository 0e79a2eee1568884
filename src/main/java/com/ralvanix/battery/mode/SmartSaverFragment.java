/*
 * Settings screen for smart mode, with a toggle that starts or stops battery monitoring and a seek
 * bar for the low-battery threshold, plus the fixed 80% charge point shown as text. initViews
 * restores both values from the "config" preferences and paints the enabled or disabled look.
 * Tapping the toggle saves smart_mode_off_on and broadcasts the on or off action that
 * ModeActionReceiver handles, while PercentSeekBarListener saves the threshold. activity,
 * progressBar, percentText and percent are package-private because that listener writes to them.
 */
package com.ralvanix.battery.mode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.ralvanix.battery.R;
import com.ralvanix.battery.common.BaseFragment;
import com.ralvanix.battery.common.device.AppUtils;

public class SmartSaverFragment extends BaseFragment implements View.OnClickListener {
    Activity activity;
    ProgressBar progressBar;
    TextView percentText;
    int percent;
    private RelativeLayout toggleLayout;
    private ImageView toggleIcon;
    private TextView fixedText;
    private SeekBar seekBar;
    private boolean enabled = false;


    public SmartSaverFragment() {
    }

    public SmartSaverFragment(Activity activity) {
        this.activity = activity;
    }

    private void initViews(View contentView) {
        toggleLayout = contentView.findViewById(R.id.smart_saver_enable_toggle_layout);
        toggleIcon = contentView.findViewById(R.id.smart_saver_enable_toggle_icon);
        progressBar = contentView.findViewById(R.id.smart_saver_progressBar);
        seekBar = contentView.findViewById(R.id.smart_saver_seekBar);
        percentText = contentView.findViewById(R.id.power_save_percent_text);
        fixedText = contentView.findViewById(R.id.power_save_fixed_percent_text_80);
        toggleLayout.setOnClickListener(this);

        // Smart mode counts as off until the user has turned it on.
        enabled = (Boolean) AppUtils.getPref(activity, "config", "smart_mode_off_on",Boolean.class, false);
        if (enabled) {
            toggleIcon.setImageResource(R.drawable.setting_on);
            seekBar.setEnabled(true);
            // When enabled the bar uses the normal colour and the seek bar accepts input; when
            // disabled it turns red and the seek bar is locked.
            progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progressbar_define_color_style));
        } else {
            toggleIcon.setImageResource(R.drawable.setting_off);
            seekBar.setEnabled(false);
            progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progressbar_define_color_style_red));
        }
        // The default of 40 matches the one PowerModeManager uses, so the screen and the checks
        // agree before anything is saved.
        percent = (Integer) AppUtils.getPref(activity, "config", "smart_mode_percent",Integer.class,  40);

        // the seek bar covers 10%..50%, stored as an offset from 10
        seekBar.setMax(40);
        // Both bars store the percentage minus 10, e.g. 40% is progress 30.
        progressBar.setMax(40);
        seekBar.setProgress(percent - 10);
        progressBar.setProgress(percent - 10);
        percentText.setText(String.valueOf(percent) + "%");
        fixedText.setText("80" + "%");

        // The listener is attached after the initial setProgress calls, so restoring the saved
        // value does not write it back.
        seekBar.setOnSeekBarChangeListener(new PercentSeekBarListener(this));
    }

    @Override
    public void onClick(View v) {
        // The string stays empty only for ids outside the switch, and those send nothing.
        String broadcast = "";
        switch (v.getId()) {
            case R.id.smart_saver_enable_toggle_layout:
                enabled = !enabled;
                if (enabled) {
                    broadcast = "broadcast_smart_mode_on";
                    toggleIcon.setImageResource(R.drawable.setting_on);
                    seekBar.setEnabled(true);
                    progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progressbar_define_color_style));
                } else {
                    broadcast = "broadcast_smart_mode_off";
                    toggleIcon.setImageResource(R.drawable.setting_off);
                    seekBar.setEnabled(false);
                    progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progressbar_define_color_style_red));
                }
                // The preference is saved before the broadcast, so the stored state already
                // matches when ModeActionReceiver starts or stops monitoring.
                AppUtils.putPref(activity, "config", "smart_mode_off_on", enabled);
                Intent intent = new Intent(broadcast);
                // The broadcast carries only the action string; ModeActionReceiver ignores it if
                // monitoring is already in the requested state.
                activity.sendBroadcast(intent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fragment the system recreates comes through the no-argument constructor.
        activity = getActivity();
        View contentView = inflater.inflate(R.layout.fragment_smart_saver, container, false);
        initViews(contentView);
        return contentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("SmartSaverFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here pairs with the page end in onPause for this screen's analytics timing.
        Analytics.onPageStart("SmartSaverFragment");
    }
}
