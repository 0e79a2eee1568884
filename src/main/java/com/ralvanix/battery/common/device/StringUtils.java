/*
 * Treats null and the literal text null alike as empty values.
 */
package com.ralvanix.battery.common.device;

public class StringUtils {

	public static String nullToEmpty(String str) {

		if (str == null || str.equals("null")) {
			return "";
		}
		return str;
	}

	public static boolean isEmpty(CharSequence str) {

		if (str == null || str.length() == 0 || "null".contentEquals(str)) {
			return true;
		}
		return false;
	}
}
