/*
 * Reads the "location_info" config preference as JSON and returns its country and region strings.
 * An empty or unparsable value leaves info null; then, as with a missing key or a read error, each
 * getter returns the literal text "null" rather than a Java null.
 */
package com.ralvanix.battery.common.model;

import android.content.Context;

import com.ralvanix.battery.common.device.AppUtils;

import org.json.JSONObject;

public class LocationInfo {

	private JSONObject info;

	public LocationInfo(Context context) {
		String sLoc = (String) AppUtils.getPref(context
				.getApplicationContext(), "config",
				"location_info", String.class, "");
		if (sLoc != null && sLoc.length() > 0) {
			try {
				info = new JSONObject(sLoc);
			} catch (Exception e) {
				info = null;
			}
		}
	}

	public String getCountry() {
		String value = "null";
		try {
			if (info != null && info.has("country")) {
				value = info.getString("country");
			}
		} catch (Exception e) {
			;
		}

		return value;
	}

	public String getRegion() {
		String value = "null";
		try {
			if (info != null && info.has("region")) {
				value = info.getString("region");
			}
		} catch (Exception e) {
			;
		}

		return value;
	}
}
