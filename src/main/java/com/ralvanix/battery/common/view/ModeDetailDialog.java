/*
 * Shows a read-only breakdown of a stored mode's settings, comparing each one with the live system
 * state from SystemSettings in the same way as ModeConfirmDialog but attaching no click listeners.
 * The constructor stores the mode and its list index. onCreate inflates the layout and fills one
 * row per setting, giving rows that differ from the system the comm_light_black color. Brightness
 * matching here tolerates a one-percent difference, and unlisted timeouts get a fallback label
 * rather than an empty one.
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
 * 显示模式各项设置的详情对话框，与当前系统状态不同的项会高亮显示
 */
public class ModeDetailDialog extends Dialog {

	TextView titleView;
	TextView summaryView;
	private ModeBean mode = null;
	private Context context = null;
	/**
	 * Position of the mode in its list. For built-in modes (modeType 0) it selects the default
	 * name shown for indices 0 to 2.
	 */
	private int modeIndex = -1;
	
	ModeSelectListener listener = null;

	public ModeDetailDialog(Context context, ModeBean mode, int modeIndex) {
		super(context, R.style.Dialog_Fullscreen);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.context = context;
		this.mode = mode;
		this.modeIndex = modeIndex;
	}
	
	/**
	 * The seven common timeouts get localized second or minute labels. Any other value falls to
	 * the default case, which uses whole minutes when the value is at least 60 seconds; for
	 * example, 90 becomes "1min" and 45 becomes "45s".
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
		default:
			// Integer division drops leftover seconds, so 150 prints as "2min".
			if ((time / 60) > 0)
				result = (time /60) + "min";
			else 
				result = time + "s";
			break;
		}
		return result;
	}
	
	public void setListener (ModeSelectListener listener) {
		this.listener = listener;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mode_detail_dialog_view);
		
		titleView = findViewById(R.id.mode_tips_guide_title);
		summaryView = findViewById(R.id.mode_tips_guide_summary);
		
		View layout = null;
		TextView content = null, summary = null;
		//亮度
		layout = findViewById(R.id.lightness_layout);
		content = layout.findViewById(R.id.setting_value);
		boolean isAutoBrightness = SystemSettings.isAutoBrightnessOn(context);
		int currentBrightness = SystemSettings.getScreenBrightness(context);
		// With auto brightness on, a mode lightness of 0 matches and any percentage is
		// highlighted.
		if (isAutoBrightness) {
			if (mode.lightness == 0) {
				content.setText(R.string.ic_auto);
			} else {
				content.setText(mode.lightness + "%");
				content.setTextColor(context.getResources().getColor(R.color.comm_light_black));
			}
		} else {
			// With manual brightness, a mode lightness of 0 is highlighted. Otherwise the current
			// level is scaled to a percent with integer division, and a mode value within one of
			// it counts as a match. For example, level 128 gives 12800 / 255 = 50, so 49, 50 and
			// 51 show unhighlighted while 52 is highlighted.
			if (mode.lightness == 0) {
				content.setText(R.string.ic_auto);
				content.setTextColor(context.getResources().getColor(R.color.comm_light_black));
			} else if (mode.lightness == (currentBrightness * 100 / 255 + 1) || mode.lightness == (currentBrightness * 100 / 255 - 1)
					 || mode.lightness == (currentBrightness * 100 / 255)) {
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
		// The system timeout is in milliseconds, so 30000 becomes 30 and matches a mode timeOut of
		// 30.
		int currentTimeout = SystemSettings.getScreenOffTimeout(context);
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
		// Mismatched rows are labeled by the current system state: ic_enable when it is on,
		// ic_disable when it is off. Matching rows are labeled by the mode value with ic_open or
		// ic_close. Mobile data, Bluetooth and auto sync follow the same rule.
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
		// Any Wi-Fi state other than exactly enabled or disabled, such as enabling or unknown,
		// counts as a mismatch whichever value the mode holds.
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
		// Haptic feedback has no system comparison, so its row is never highlighted.
		content.setText(mode.isHaptic? R.string.ic_open : R.string.ic_close);
		summary = layout.findViewById(R.id.setting_name);
		summary.setText(R.string.ic_tactile_feedback);
		
		TextView modeNameView = findViewById(R.id.mode_name);
		// modeType 1 shows the fixed star name. Type 0 maps indices 0, 1 and 2 to built-in names
		// and uses modeName for any other index, as every other type does.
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
	}


}
