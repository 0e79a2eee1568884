/*
 * Lets the user confirm switching to a stored mode by listing each of its settings beside the live
 * system state read through SystemSettings. The constructor keeps the mode and its list index,
 * onCreate fills one row per setting from the layout, and onClick hands that same mode and index
 * to the ModeSelectListener when confirm is pressed. A row whose mode value differs from the
 * current system value gets the comm_light_black text color, while matching rows keep the layout's
 * default color.
 */
package com.ralvanix.battery.common.view;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.db.ModeBean;
import com.ralvanix.battery.common.device.SystemSettings;

/**
 * 确认切换模式的对话框，列出模式的各项设置，与当前系统状态不同的项会高亮显示
 */
public class ModeConfirmDialog extends Dialog implements View.OnClickListener {

	private ModeBean mode = null;
	private TextView modeNameView;
	private Context context = null;;
	/**
	 * Position of the mode in its list. It is passed back unchanged on confirm and, for built-in
	 * modes, picks which default name is shown.
	 */
	private int modeIndex = -1;
	
	ModeSelectListener listener = null;

	public ModeConfirmDialog(Context context, ModeBean mode, int modeIndex) {
		super(context, R.style.Dialog_Fullscreen);
		// Clears the window background so that only the layout's own drawing shows around the
		// full-screen dialog.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.context = context;
		this.mode = mode;
		this.modeIndex = modeIndex;
	}
	
	
	/**
	 * Turns a timeout in seconds into a label for the seven supported values; for example, 120
	 * becomes "2" plus the minutes string. Any other value yields an empty string.
	 */
	private String formatTimeout (int time) {
		String result = "";
		switch (time) {
		case 15:
			result = "15" + context.getString(R.string.ic_second);
			break;
		case 30:
			result = "30" + context.getString(R.string.ic_second);
			break;
		case 60:
			result = "1" + context.getString(R.string.ic_minutes);
			break;
		case 120:
			result = "2" + context.getString(R.string.ic_minutes);
			break;
		case 300:
			result = "5" + context.getString(R.string.ic_minutes);
			break;
		case 600:
			result = "10" + context.getString(R.string.ic_minutes);
			break;
		case 1800:
			result = "30" + context.getString(R.string.ic_minutes);
			break;
		}
		return result;
	}
	
	public void setListener (ModeSelectListener listener) {
		this.listener = listener;
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.cancle_action:
			dismiss();
			break;
		case R.id.confirm_action:
			if (listener != null) {
				// The listener receives the mode and index before dismiss is called, so it runs
				// while the dialog is still showing.
				listener.onModeSelected(mode, modeIndex);
			}
			dismiss();
			break;
		}
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mode_confirm_dialog_view);
		
		View layout = null;
		TextView content = null, summary = null;
		//亮度
		layout = findViewById(R.id.lightness_layout);
		content = layout.findViewById(R.id.setting_value);
		// A mode lightness of 0 is shown with the ic_auto label. Any other value is a percentage
		// compared against the manual level, which is scaled from the 0–255 range.
		boolean isAutoBrightness = SystemSettings.isAutoBrightnessOn(context);
		int currentBrightness = SystemSettings.getScreenBrightness(context);
		// With auto brightness on, only a mode lightness of 0 matches, and any percentage is
		// highlighted.
		if (isAutoBrightness) {
			if (mode.lightness == 0) {
				content.setText(R.string.ic_auto);
			} else {
				content.setText(mode.lightness + "%");
				content.setTextColor(context.getResources().getColor(R.color.comm_light_black));
			}
		} else {
			if (mode.lightness == 0) {
				content.setText(R.string.ic_auto);
				content.setTextColor(context.getResources().getColor(R.color.comm_light_black));
			}
			// The percent comes from integer division. For example, a current level of 128 gives
			// 12800 / 255 = 50, so a mode lightness of 50 shows unhighlighted while 49 or 51 are
			// highlighted.
			if (mode.lightness == (currentBrightness * 100 / 255)) {
				content.setText(mode.lightness + "%");
			} else {
				content.setText(mode.lightness == 0 ? context.getString(R.string.ic_auto) : (mode.lightness + "%"));
				content.setTextColor(context.getResources().getColor(R.color.comm_light_black));
			}
		}
		summary = layout.findViewById(R.id.setting_name);
		summary.setText(R.string.ic_lightness);
		
		
		
		//息屏时间
		layout = findViewById(R.id.timeout_layout);
		content = layout.findViewById(R.id.setting_value);
		int currentTimeout = SystemSettings.getScreenOffTimeout(context);
		// Dividing by 1000 turns 60000 into 60, which equals a mode timeOut of 60 and is labeled
		// as one minute.
		currentTimeout /= 1000; //转换为秒
		if (currentTimeout != mode.timeOut) {
			content.setTextColor(context.getResources().getColor(R.color.comm_light_black));
		}
		content.setText(formatTimeout(mode.timeOut));
		summary = layout.findViewById(R.id.setting_name);
		summary.setText(R.string.ic_timeout);
		
		//振动
		layout = findViewById(R.id.vibrate_layout);
		content = layout.findViewById(R.id.setting_value);
		boolean isVibrate = SystemSettings.isVibrateOn(context);
		// When the states differ, the label follows the system state: ic_enable when it is on,
		// ic_disable when it is off. When they agree, the label follows the mode value with
		// ic_open or ic_close. Mobile data, Bluetooth and auto sync use the same pattern.
		if (mode.isVibrate != isVibrate) {
			content.setTextColor(context.getResources().getColor(R.color.comm_light_black));
			if (isVibrate) {
				content.setText(R.string.ic_enable);
			}
			if (!isVibrate) {
				content.setText(R.string.ic_disable);
			}
		} else {
			if (mode.isVibrate) {
				content.setText(R.string.ic_open);
			} else {
				content.setText(R.string.ic_close);
			}
		}
		summary = layout.findViewById(R.id.setting_name);
		summary.setText(R.string.ic_vibrate);
		
		//wifi
		layout = findViewById(R.id.wifi_layout);
		content = layout.findViewById(R.id.setting_value);
		int wifiState = SystemSettings.getWifiState(context);
		// Only WIFI_STATE_ENABLED and WIFI_STATE_DISABLED count as matches. Transitional or
		// unknown states, such as enabling, are highlighted whichever way the mode is set.
		if (mode.isWiFi) {
			if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
				content.setText(R.string.ic_open);
			} else {
				content.setText(R.string.ic_disable);
				content.setTextColor(context.getResources().getColor(R.color.comm_light_black));
			}
		} else {
			if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
				content.setText(R.string.ic_close);
			} else {
				content.setText(R.string.ic_enable);
				content.setTextColor(context.getResources().getColor(R.color.comm_light_black));
			}
		}
		summary = layout.findViewById(R.id.setting_name);
		summary.setText(R.string.ic_wifi);
		
		
		
		//移动数据
		if (Build.VERSION.SDK_INT > 19) {
			layout = findViewById(R.id.mobile_dated_layout);
			layout.setVisibility(View.GONE);
		} else {
			layout = findViewById(R.id.mobile_dated_layout);
			content = layout.findViewById(R.id.setting_value);
			boolean isMobileDataEnable = SystemSettings.isMobileDataEnabled(context, null);
			if (mode.isMobileData != isMobileDataEnable) {
				content.setTextColor(context.getResources().getColor(R.color.comm_light_black));
				if (isMobileDataEnable) {
					content.setText(R.string.ic_enable);
				}
				if (!isMobileDataEnable) {
					content.setText(R.string.ic_disable);
				}
			} else {
				content.setText(mode.isMobileData ? R.string.ic_open : R.string.ic_close);
			}
			summary = layout.findViewById(R.id.setting_name);
			summary.setText(R.string.ic_mobile_data);
		}
		
		//蓝牙 
		layout = findViewById(R.id.bl_layout);
		content = layout.findViewById(R.id.setting_value);
		boolean isBle = SystemSettings.isBluetoothEnabled();
		
		if (isBle != mode.isBluetooth) {
			content.setTextColor(context.getResources().getColor(R.color.comm_light_black));
			if (isBle) {
				content.setText(R.string.ic_enable);
			}
			else {
				content.setText(R.string.ic_disable);
			}
		} else {
			content.setText(mode.isBluetooth ? R.string.ic_open : R.string.ic_close);
		}
		summary = layout.findViewById(R.id.setting_name);
		summary.setText(R.string.ic_bluetooth);
		
		//自动同步
		layout = findViewById(R.id.autosync_layout);
		content = layout.findViewById(R.id.setting_value);
		boolean isAutoSync = SystemSettings.isAutoSyncEnabled();
		if (isAutoSync != mode.isAutoSync) {
			content.setTextColor(context.getResources().getColor(R.color.comm_light_black));
			if (isAutoSync) {
				content.setText(R.string.ic_enable);
			} else {
				content.setText(R.string.ic_disable);
			}
		} else {
			content.setText(mode.isAutoSync ? R.string.ic_open : R.string.ic_close);
		}
		summary = layout.findViewById(R.id.setting_name);
		summary.setText(R.string.ic_auto_sync);
		
		//触觉反馈
		layout = findViewById(R.id.tactile_feedback_layout);
		content = layout.findViewById(R.id.setting_value);
		// Haptic feedback is not compared with any system value, so this row is never highlighted.
		content.setText(mode.isHaptic? R.string.ic_open : R.string.ic_close);
		summary = layout.findViewById(R.id.setting_name);
		summary.setText(R.string.ic_tactile_feedback);
		
		modeNameView = findViewById(R.id.mode_name);
		// modeType 1 always shows the fixed star name. Type 0 uses built-in names for indices 0 to
		// 2 and falls back to modeName for any other index, as all other types do.
		if (mode.modeType == 1) {
			modeNameView.setText(R.string.tool_magic_mode_star_name);
		}
		else if (mode.modeType == 0) {
			switch (modeIndex) {
			case 0:
				modeNameView.setText(R.string.tool_default_mode_name_sleep);
				break;
			case 1:
				modeNameView.setText(R.string.tool_default_mode_name_game);
				break;
			case 2:
				modeNameView.setText(R.string.tool_default_mode_name_video);
				break;
			default:
				modeNameView.setText(mode.modeName);
				break;
			}
		} else {
			modeNameView.setText(mode.modeName);
		}
		
		 // Both buttons share this dialog as their listener, and onClick tells them apart by view
		 // id.
		 findViewById(R.id.confirm_action).setOnClickListener(this);
		 findViewById(R.id.cancle_action).setOnClickListener(this);
	}


}
