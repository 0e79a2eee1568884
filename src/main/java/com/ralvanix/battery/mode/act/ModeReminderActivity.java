/*
 * Shows a reminder before a saved power mode is applied, listing only the settings where that mode
 * differs from the device's present state. onCreate first runs readIntent, which loads the extras
 * and looks up the target and current ModeBean by id. initViews then sets the title, hides every
 * row and sets up the buttons and boost switch, and refreshRows shows the rows that differ, or
 * closes the screen if the target mode was not found. Clicks toggle and save the boost-charging
 * preference, dismiss the screen, or open StartupActivity in a new cleared task and finish 500 ms
 * later through DelayedFinishTask.
 */
package com.ralvanix.battery.mode.act;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.BaseActivity;
import com.ralvanix.battery.common.model.LocationInfo;
import com.ralvanix.battery.common.db.ModeBean;
import com.ralvanix.battery.common.db.OrmDBHelper;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.common.device.SystemSettings;
import com.ralvanix.battery.main.act.StartupActivity;

import java.util.HashMap;

public class ModeReminderActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = ModeReminderActivity.class.getSimpleName();

	private View				lightnessRow;
	private View				timeoutRow;
	private View				vibrateRow;
	private View				wifiRow;
	private View				mobileDataRow;
	private View				bluetoothRow;
	private View				autoSyncRow;
	private View				extraRow;
	
	private ImageView			boostSwitch;
	private RelativeLayout		boostHintLayout;
	/**
	 * Mirrors the "boost_charging" preference in the "config" store; loaded in initViews and
	 * flipped in onClick.
	 */
	private boolean				boostCharging = false;
	private long				modeId;
	private long				currentModeId;
	private ModeBean			targetMode;
	private ModeBean			currentMode;
	private int					reminderType;
	private String				conditionText;
	
	public int countdownSeconds;
	public boolean actionTaken;

    private LocationInfo countryHelper;



	/**
	 * Only seven values have a label; any other number of seconds returns an empty string.
	 * Example: 120 gives "2" plus the minute unit string.
	 */
	private String formatTimeout(int seconds) {
		String text = "";
		switch (seconds) {
			case 15:
				text = "15" + getString(R.string.mode_unit_seconds);
				break;

			case 30:
				text = "30" + getString(R.string.mode_unit_seconds);
				break;

			case 60:
				text = "1" + getString(R.string.mode_unit_minute);
				break;

			case 120:
				text = "2" + getString(R.string.mode_unit_minute);
				break;

			case 300:
				text = "5" + getString(R.string.mode_unit_minute);
				break;

			case 600:
				text = "10" + getString(R.string.mode_unit_minute);
				break;

			case 1800:
				text = "30" + getString(R.string.mode_unit_minute);
				break;

			default:
				break;
		}
		return text;
	}

    // 默认模式名称国际化
    private String localizeModeName(String name) {
        // The name must not be null, since equals is called on it. Names other than the four
        // built-in ones are returned unchanged.
        if(name.equals("Prolong"))
            return getString(R.string.mode_name_prolong);
        else if(name.equals("General"))
            return getString(R.string.mode_name_general);
        else if(name.equals("Sleep"))
            return getString(R.string.mode_name_sleep);
        else if(name.equals("Default Mode"))
            return getString(R.string.mode_name_default);
        return name;
    }

	// 读取intent中传过来的参数
	private void readIntent() {
		countdownSeconds = 10;
		// Defaults to 1 when absent; only 0 picks the exception title in initViews.
		reminderType = getIntent().getIntExtra("type", 1);
		conditionText = getIntent().getStringExtra("condition");
		// Both ids default to 0 when the extra is missing. refreshRows checks targetMode for null
		// before it uses it.
		modeId = getIntent().getLongExtra("mode_id", 0);
		currentModeId = getIntent().getLongExtra("current_mode_id", 0);
		
		targetMode = OrmDBHelper.getHelper().getSaverModeBeanDao().getSaverModeBeanById(modeId);
		currentMode = OrmDBHelper.getHelper().getSaverModeBeanDao().getSaverModeBeanById(currentModeId);
	}
	
	private void initViews() {
		TextView titleText = findViewById(R.id.mode_reminder_condition);
		if (reminderType == 0) {
			titleText.setText(getString(R.string.mode_reminder_exception) + ": " + conditionText);
		}
		else {
			titleText.setText(getString(R.string.mode_reminder_condition) + ": " + conditionText);
		}
		
		lightnessRow = findViewById(R.id.mode_reminder_lightness_row);
		// Every row starts hidden; refreshRows shows only the ones that differ.
		lightnessRow.setVisibility(View.GONE);
		timeoutRow = findViewById(R.id.mode_reminder_timeout_row);
		timeoutRow.setVisibility(View.GONE);
		vibrateRow = findViewById(R.id.mode_reminder_vibrate_row);
		vibrateRow.setVisibility(View.GONE);
		wifiRow = findViewById(R.id.mode_reminder_wifi_row);
		wifiRow.setVisibility(View.GONE);
		mobileDataRow = findViewById(R.id.mode_reminder_mobiledata_row);
		mobileDataRow.setVisibility(View.GONE);
		bluetoothRow = findViewById(R.id.mode_reminder_bluetooth_row);
		bluetoothRow.setVisibility(View.GONE);
		autoSyncRow = findViewById(R.id.mode_reminder_autosync_row);
		autoSyncRow.setVisibility(View.GONE);
		extraRow = findViewById(R.id.mode_reminder_extra_row);
		extraRow.setVisibility(View.GONE);

		TextView timeText = findViewById(R.id.mode_reminder_button_countdown);
		int countdown = 10;
		timeText.setText(countdown + "s");
		
		findViewById(R.id.mode_reminder_ignore_button).setOnClickListener(this);
		findViewById(R.id.mode_reminder_more_button).setOnClickListener(this);
		boostSwitch = findViewById(R.id.mode_reminder_boost_switch);
		boostSwitch.setOnClickListener(this);
		boostHintLayout = findViewById(R.id.mode_reminder_boost_hint_layout);
		
		// Defaults to false when the preference is unset. When it is on the hint is hidden, and
		// when it is off the hint is shown.
		boostCharging = (Boolean)AppUtils.getPref(this, "config", "boost_charging", Boolean.class, false);
		if (boostCharging) {
			boostSwitch.setImageResource(R.drawable.switch_on);
			boostHintLayout.setVisibility(View.GONE);
		}
		else {
			boostSwitch.setImageResource(R.drawable.switch_off);
			boostHintLayout.setVisibility(View.VISIBLE);
		}
	}
	
	// 刷新本show的条例；判断哪一栏的关闭话会隐藏
	private void refreshRows() {
		// finish() does not return from this method, so the else branch is what keeps the null
		// targetMode from being read.
		if (targetMode == null) { // 若没取到规则，出错了，直接退出自己
			finish();
		}
		else {
			((TextView) findViewById(R.id.mode_reminder_mode_text))
				.setText(getString(R.string.mode_reminder_name) + ": " + localizeModeName(targetMode.modeName));
			// A stored lightness of 0 means automatic brightness. Otherwise it is a percentage,
			// compared with the raw 0–255 brightness scaled by integer math, e.g. raw 128 gives
			// 12800 / 255 = 50.
			boolean auto = SystemSettings.isAutoBrightnessOn(this);
			int lightness = SystemSettings.getScreenBrightness(this);
			if (!auto) { // 隐藏条件1：自动亮度未开启，可显示
				TextView text = lightnessRow.findViewById(R.id.mode_reminder_lightness_text);
				// The comparison below can override this: when the raw brightness is 0 to 2 it
				// scales to 0 percent, equals the target, and the row is hidden again.
				if (targetMode.lightness == 0) {
					lightnessRow.setVisibility(View.VISIBLE);
					text.setText(R.string.mode_lightness_auto);
				}
				// Example: target 50 with raw 128 (50%) hides the row, while raw 200 (78%) shows
				// it with "50%".
				if (targetMode.lightness != (lightness * 100 / 255)) {
					lightnessRow.setVisibility(View.VISIBLE);
					text.setText(targetMode.lightness == 0 ? getString(R.string.mode_lightness_auto) : new StringBuilder().append(targetMode.lightness).append("%").toString());
				}
				else {
					lightnessRow.setVisibility(View.GONE);
				}
			}
			else { // 自动亮度已开启，仅当任务模式不是自动亮度时显示
				// With auto brightness already on, a target of auto needs no change. Any fixed
				// target shows the row, labeled with the auto text.
				if (targetMode.lightness == 0) {
					lightnessRow.setVisibility(View.GONE);
				}
				else {
					lightnessRow.setVisibility(View.VISIBLE);
					((TextView) lightnessRow.findViewById(R.id.mode_reminder_lightness_text)).setText(R.string.mode_lightness_auto);
				}
			}
			
			// Integer division by 1000 turns, e.g., 30000 into 30 to match a timeOut of 30. A
			// timeOut that formatTimeout does not list shows an empty label.
			if ((SystemSettings.getScreenOffTimeout(this) / 1000) != targetMode.timeOut) { // 隐藏条件2：timeout相同
				timeoutRow.setVisibility(View.VISIBLE);
				((TextView) timeoutRow.findViewById(R.id.mode_reminder_timeout_text)).setText(formatTimeout(targetMode.timeOut));
			}
			else {
				timeoutRow.setVisibility(View.GONE);
			}
			
			boolean vibrateOn = SystemSettings.isVibrateOn(this);
			// The label shows the device's present vibrate state, not the target's.
			if (targetMode.isVibrate != vibrateOn) { // 隐藏条件3：vibrate相同
				vibrateRow.setVisibility(View.VISIBLE);
				TextView text = vibrateRow.findViewById(R.id.mode_reminder_vibrate_text);
				if (vibrateOn)
					text.setText(R.string.mode_on);
				if (!vibrateOn)
					text.setText(R.string.mode_off);
			}
			else {
				vibrateRow.setVisibility(View.GONE);
			}
			
			int wifiState = SystemSettings.getWifiState(this);
			// Only the exact ENABLED state (or DISABLED in the else branch) hides the row.
			// Changing or unknown wifi states count as different and show the row.
			if (targetMode.isWiFi) {
				if (wifiState == WifiManager.WIFI_STATE_ENABLED) { //　和要开的一致
					wifiRow.setVisibility(View.GONE);
				}
				else {
					wifiRow.setVisibility(View.VISIBLE);
					TextView text = wifiRow.findViewById(R.id.mode_reminder_wifi_text);
					text.setText(R.string.mode_off);
				}
			}
			else { // 不开wifi
				if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
					wifiRow.setVisibility(View.GONE);
				}
				else {
					wifiRow.setVisibility(View.VISIBLE);
					TextView text = wifiRow.findViewById(R.id.mode_reminder_wifi_text);
					text.setText(R.string.mode_on);
				}
			}
			
			// Above KITKAT the mobile data row is always hidden; it is only compared on KITKAT or
			// older.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
				mobileDataRow.setVisibility(View.GONE);
			}
			else {
				boolean isDataEnable = SystemSettings.isMobileDataEnabled(this, null);
				if (targetMode.isMobileData != isDataEnable) { // mobile network，与当前状态不同时显示
					mobileDataRow.setVisibility(View.VISIBLE);
					TextView text = mobileDataRow.findViewById(R.id.mode_reminder_mobiledata_text);
					if (isDataEnable)
						text.setText(R.string.mode_on);
					if (!isDataEnable)
						text.setText(R.string.mode_off);
				}
				else {
					mobileDataRow.setVisibility(View.GONE);
				}
			}
				
			// Same pattern as vibrate: the row shows when the states differ and the label gives
			// the present state.
			boolean isBluetoothOn = SystemSettings.isBluetoothEnabled();
			if (isBluetoothOn != targetMode.isBluetooth) { // bluetooth
				bluetoothRow.setVisibility(View.VISIBLE);
				TextView text = bluetoothRow.findViewById(R.id.mode_reminder_bluetooth_text);
				if (isBluetoothOn)
					text.setText(R.string.mode_on);
				else
					text.setText(R.string.mode_off);
			}
			else {
				bluetoothRow.setVisibility(View.GONE);
			}
				
			boolean isAutoSyncOn = SystemSettings.isAutoSyncEnabled();
			if (isAutoSyncOn != targetMode.isAutoSync) { // autosync
				autoSyncRow.setVisibility(View.VISIBLE);
				TextView text = autoSyncRow.findViewById(R.id.mode_reminder_autosync_text);
				if (isAutoSyncOn)
					text.setText(R.string.mode_on);
				else
					text.setText(R.string.mode_off);
			}
			else {
				autoSyncRow.setVisibility(View.GONE);
			}

			// The extra row is never shown.
			extraRow.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mode_reminder_boost_switch:
			{
				// Saving under the same key that initViews reads means the next reminder opens
				// with this choice.
				boostCharging = !boostCharging;
				if (boostCharging)
					boostSwitch.setImageResource(R.drawable.switch_on);
				else
					boostSwitch.setImageResource(R.drawable.switch_off);
				
				AppUtils.putPref(this, "config", "boost_charging", boostCharging);

                HashMap<String, String> args = new HashMap<String, String>();
                args.put("country", countryHelper.getCountry());
                args.put("boost_charging", String.valueOf(boostCharging));
                com.c.a.b.a(this, "entry_switch_mode_reminder_onoff_count", args);
			}
			break;
			
			case R.id.mode_reminder_ignore_button:
				// actionTaken is set before finish() on both button paths.
				actionTaken = true;
				finish();
				break;
				
			case R.id.mode_reminder_more_button:
				actionTaken = true;
				Intent intent = new Intent(this, StartupActivity.class);
				// The new task is cleared before StartupActivity starts in it.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); // Starts StartupActivity
				// TAG is this class's simple name, the same value ModeActivity compares its "from"
				// extra against.
				intent.putExtra("from", TAG);
				startActivity(intent);
				// The Handler is created in onClick on the main thread, so DelayedFinishTask calls
				// finish() there 500 ms after the start request.
				new Handler().postDelayed(new DelayedFinishTask(this), 500);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mode_reminder);
		
		// Order matters: readIntent sets reminderType and conditionText used by initViews, and
		// initViews looks up the row views that refreshRows changes.
		readIntent();
		initViews();
		
		refreshRows();

        // Created after refreshRows but still in onCreate, so it exists before any click handler
        // uses it.
        countryHelper = new LocationInfo(this);

        HashMap<String, String> args = new HashMap<String, String>();
        args.put("country", countryHelper.getCountry());
        com.c.a.b.a(this, "entry_switch_mode_reminder_count", args);
	}

    @Override
    protected void onPause() {
        super.onPause();

        //PAGE_LEAVE
        com.c.a.b.b(TAG);
        com.c.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //PAGE_IN
        com.c.a.b.a(TAG);
        com.c.a.b.b(this);
    }
}
