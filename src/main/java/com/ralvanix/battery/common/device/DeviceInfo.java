/*
 * Reads the telephony device ID, the secure Android ID and whether an active network exists, all
 * through the shared BatteryApplication.instance context; a missing permission yields an empty
 * string or false before any system service is asked.
 */
package com.ralvanix.battery.common.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ralvanix.battery.main.BatteryApplication;

public class DeviceInfo {

	private static final String TAG = DeviceInfo.class.getSimpleName();

	public static String getDeviceId() {

		// Checked first so TelephonyManager is never queried without the permission; callers
		// cannot tell a denied permission from an absent ID, since both come back empty.
		if (!AppUtils.hasPermission("android.permission.READ_PHONE_STATE")) {
			return "";
		}

		String deviceId = "";

		TelephonyManager tm = (TelephonyManager) BatteryApplication.instance
				.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();

		return StringUtils.nullToEmpty(deviceId);
	}

	public static String getAndroidId() {
		String androidId = "";
		try {
			androidId = Settings.Secure.getString(
					BatteryApplication.instance.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}
		return androidId;
	}

	public static boolean isNetworkConnected() {

		// Both the network and Wi-Fi state permissions must be granted; lacking either one reports
		// not connected.
		if (!AppUtils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
			return false;
		}

		if (!AppUtils.hasPermission("android.permission.ACCESS_WIFI_STATE")) {
			return false;
		}

		try {
			ConnectivityManager cm = (ConnectivityManager) BatteryApplication.instance
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {

				NetworkInfo info = cm.getActiveNetworkInfo();
				if (info == null) {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
}
