/*
 * Static helpers for pixel and dp conversion, date formatting, package lookups and small settings
 * kept in the "config" SharedPreferences file. Most setters and getters go through putPref and
 * getPref, which pick the typed SharedPreferences call from the runtime class of the value, so a
 * key must be written and read with the same boxed type. Ad counters, ad request intervals and the
 * boost-charging flag with its backup all live in "config"; saveConfigEntry writes to the
 * remote-setting file from PreferencesProvider instead. Several methods reach the app through the
 * static BatteryApplication.instance and need it to be set before they run.
 */
package com.ralvanix.battery.common.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.ralvanix.battery.common.TimelineConfig;
import com.ralvanix.battery.common.model.LocationInfo;
import com.ralvanix.battery.main.BatteryApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;



public class AppUtils
{
    /**
     * Divides by display density and adds 0.5 before truncating, which rounds non-negative results
     * to the nearest dp; with density 2.0, 45 px gives 22.5 + 0.5 = 23.
     */
    public static int pxToDp(final Context context, final float px) {
        return (int)(px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Multiplies by density and rounds the same way; with density 1.5, 5 dp gives 7.5 + 0.5 = 8
     * px.
     */
    public static int dpToPx(final Context context, final int dp) {
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The English locale keeps month and day names English whatever the device language, while the
     * default time zone still applies. Each call builds its own formatter, so no formatter is
     * shared between threads.
     */
    public static String formatDate(final long time, final String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(time));
    }

    /**
     * Picks the formatter locale from the configured language code: ja, zh, de, fr and ko each get
     * their matching locale, and every other code keeps English.
     */
    public static String formatDateLocalized(final long time, final String pattern, final BatteryApplication context) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        final String language = context.getResources().getConfiguration().locale.getLanguage();
        if (language.endsWith("ja")) {
            simpleDateFormat = new SimpleDateFormat(pattern, Locale.JAPANESE);
        }
        if (language.endsWith("zh")) {
            simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINESE);
        }
        if (language.endsWith("de")) {
            simpleDateFormat = new SimpleDateFormat(pattern, Locale.GERMAN);
        }
        if (language.endsWith("fr")) {
            simpleDateFormat = new SimpleDateFormat(pattern, Locale.FRENCH);
        }
        if (language.endsWith("ko")) {
            simpleDateFormat = new SimpleDateFormat(pattern, Locale.KOREAN);
        }
        return simpleDateFormat.format(new Date(time));
    }

    public static String getAppLabel(final Context context, final String packageName) {
        String label = null;
        // Null or empty names skip the lookup, and any failure, including a missing package, is
        // swallowed and leaves the label null.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                final PackageManager packageManager = context.getPackageManager();
                // Apps removed but with data kept still resolve.
                final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                if (applicationInfo != null) {
                    label = applicationInfo.loadLabel(packageManager).toString();
                }
            }
            catch (Exception ex) {}
        }
        return label;
    }

    /**
     * Whole hours come from integer division by 3,600,000 ms, and minutes from the remainder
     * divided by 60,000 with one added. For 5,400,000 ms this gives 1 hour and 30 + 1 = 31; for 0
     * ms it gives {0, 1}.
     */
    public static long[] splitHoursMinutes(final long millis) {
        final long minutes = millis % 3600000L / 60000L;
        return new long[] { millis / 3600000L, 1L + minutes };
    }

    /**
     * Same lookup as getAppLabel but returns the icon; empty names, missing packages and any
     * thrown Throwable all give null.
     */
    public static Drawable getAppIcon(final Context context, final String packageName) {
        Drawable loadIcon = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                final PackageManager packageManager = context.getPackageManager();
                final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                if (applicationInfo != null) {
                    loadIcon = applicationInfo.loadIcon(packageManager);
                }
                else {
                    loadIcon = null;
                }
            }
            catch (Exception ex) {
                loadIcon = null;
            }
            catch (Throwable t) {
                loadIcon = null;
            }
        }
        return loadIcon;
    }

    /**
     * Looks the package up with no flags, so only packages the package manager reports as present
     * count; a missing package prints its stack trace and gives false.
     */
    public static boolean isPackageInstalled(final Context context, final String packageName) {
        PackageInfo packageInfo = null;
        boolean installed = false;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        }
        catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo != null) {
            installed = true;
        }
        return installed;
    }

	private static final String TAG = AppUtils.class.getSimpleName();

	/**
	 * Formats the time in the default locale and time zone as date, space, two-digit hour, then
	 * parses the part after the space, so "07" yields 7. Any failure returns 0, which a caller
	 * cannot tell apart from the hour after midnight.
	 */
	public static int getHourOfDay(long time) {
		int hour = 0;
		try {
			Date date = new Date(time);
			hour = Integer
					.valueOf(new SimpleDateFormat("yyyy-MM-dd HH", Locale
							.getDefault()).format(date).split(" ")[1]);
		} catch (Exception e) {
		}
		return hour;
	}

	public static long getAdRequestInterval(Context context, int type) {
		long interval = 0;
		// Only positive types are looked up. The stored value is in seconds under
		// "ad_req_interval_key" plus the type, read as Long with an Integer 0 default that getPref
		// replaces with 0L.
		if (type > 0) {
			interval = (Long) AppUtils.getPref(context, "config",
					"ad_req_interval_key" + type, Long.class, 0);
		}
		// Missing or non-positive values fall back to 120,000 ms for type 6 and 60,000 ms for
		// every other type; a stored 90 returns 90,000 ms.
		if (interval < 1) {
			switch (type) {
			case 6: {
				return 120 * 1000;
			}
			default:
				break;
			}

			return 1 * 60 * 1000;
		}
		return interval * 1000;
	}

	/**
	 * Builds the Play Store details URI with the package as the id query parameter, without
	 * escaping the name; a null name returns null.
	 */
	public static Uri getPlayStoreUri(String packageName) {

		if (packageName != null) {
			return Uri.parse("https" + "://play.google.com/store/apps/details?"
					+ "id=" + packageName);
		}

		return null;
	}

	/**
	 * Selects the typed getter from the simple name of returnType, obtained by cutting the
	 * 10-character "java.lang." prefix, so java.lang.Long becomes "Long". A null defValue returns
	 * null without reading, a returnType outside the five handled names returns null, and a
	 * defValue of a different boxed type is replaced by false, 0 or null. Reading a key stored
	 * under another type throws ClassCastException from SharedPreferences.
	 */
	public static Object getPref(Context context, String prefFile, String key,
			Class<?> returnType, Object defValue) {
		Object value = null;
		if (defValue != null) {
			SharedPreferences settings = context.getSharedPreferences(prefFile,
					Context.MODE_PRIVATE);
			String typeName = returnType.getName().substring(10);
			if (typeName.equals("Boolean")) {
				value = settings.getBoolean(key,
						(defValue instanceof Boolean) ? (Boolean) defValue
								: false);
			} else if (typeName.equals("Float")) {
				value = settings.getFloat(key, (defValue instanceof Float) ? (Float) defValue
						: (float) 0);
			} else if (typeName.equals("Integer")) {
				value = settings.getInt(key, (defValue instanceof Integer) ? (Integer) defValue
						: 0);
			} else if (typeName.equals("Long")) {
				value = settings.getLong(key, (defValue instanceof Long) ? (Long) defValue
						: 0);
			} else if (typeName.equals("String")) {
				value = settings.getString(key, (defValue instanceof String) ? (String) defValue
						: null);
			}
		}
		return value;
	}

	/**
	 * Reads versionName of this app's own package; an empty string means the lookup failed.
	 */
	public static String getVersionName() {
		PackageManager pm = BatteryApplication.instance.getPackageManager();
		String versionName = "";
		try {
			PackageInfo packageInfo = pm.getPackageInfo(
					BatteryApplication.instance.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Maps ad network codes to fixed lowercase platform names. Codes 8 and 9 give second variants
	 * of the names for 2 and 3, and unlisted codes such as 0, 6 and 7 give "none".
	 */
	public static String getAdPlatformName(int adNetworkType) {
		String platformName;
		switch (adNetworkType) {

		case 1:
			platformName = "ziyou";
			break;
		case 2:
			platformName = "facebook";
			break;
		case 8:
			platformName = "facebook2";
			break;
		case 3:
			platformName = "admob";
			break;
		case 9:
			platformName = "admob2";
			break;
		case 4:
			platformName = "applovin";
			break;
		case 5:
			platformName = "mobvista";
			break;
		default:
			platformName = "none";
			break;
		}
		return platformName;
	}


	public static void setAdRequestInterval(Context context, int type,
			long interval) {

		// Stores only when both type and interval are positive, as a Long in seconds, which is
		// what getAdRequestInterval reads and multiplies by 1000; any other call leaves the stored
		// value unchanged.
		if ((type > 0) && (interval > 0)) {
			AppUtils.putPref(context, "config", "ad_req_interval_key" + type,
					interval);
		}

	}

	/**
	 * Stores one remote setting in remote_setting_preferences. "true" and "false" in any case are
	 * stored as booleans (the "notification" reader uses getBoolean); anything else as a String.
	 */
	public static void saveConfigEntry(Context context, String key, String value) {
		Editor editor = PreferencesProvider.getRemoteSettingPreferences(context).edit();
		if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
			editor.putBoolean(key, Boolean.parseBoolean(value));
		} else {
			editor.putString(key, value);
		}
		// commit writes synchronously, so the entry is saved when the method returns.
		editor.commit();
	}

	public static void setInitServerTime(Context context, long initServerTime) {

		// Stored as a Long because the parameter is a long, matching the Long read in
		// getInitServerTime.
		AppUtils.putPref(context, "config", "init_server_time", initServerTime);

	}

	/**
	 * Chooses the typed put from the runtime class of value; null or any other type writes
	 * nothing, though commit still runs. An int argument stores an Integer and a long stores a
	 * Long, which decides the getter that must read it back.
	 */
	public static void putPref(Context context, String prefFile, String key,
			Object value) {
		SharedPreferences settings = context.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
		Editor editor = settings.edit();

		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof String) {
			editor.putString(key, (String) value);
		}

		editor.commit();
	}

	/**
	 * Enabling records the current flag in boost_charging_backup, 1 for on or 2 for off, and then
	 * sets the flag on. Disabling restores the recorded state and does nothing while the backup is
	 * still 0. Enabling twice records 1 the second time, so a later disable restores on.
	 */
	public static void setBoostCharging(Context context, boolean enable) {

		if (enable) {

			// remember boost charging state
			if ((Boolean) AppUtils.getPref(context, "config",
					"boost_charging", Boolean.class, false) == true) {
				putPref(context, "config", "boost_charging_backup", 1);
			} else {

				putPref(context, "config", "boost_charging_backup", 2);
			}

			putPref(context, "config", "boost_charging", enable);
		} else {

			int boostSharged = (Integer) AppUtils.getPref(context, "config",
					"boost_charging_backup", Integer.class, 0);
			if (boostSharged == 1) {
				putPref(context, "config", "boost_charging", true);
			} else if (boostSharged == 2) {
				putPref(context, "config", "boost_charging", false);
			}

		}
	}

	/**
	 * With no active network the result is false; otherwise it is isAvailable of that network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null) {
			return networkInfo.isAvailable();
		}
		return false;
	}

	/**
	 * 0 until setBoostCharging has enabled once, then 1 or 2 as it recorded.
	 */
	public static int getBoostChargingBackup(Context context) {
		return (Integer) AppUtils.getPref(context, "config",
				"boost_charging_backup", Integer.class, 0);
	}

	/**
	 * The integer versionCode is returned as text; an empty string means the lookup failed.
	 */
	public static String getVersionCode() {
		PackageManager pm = BatteryApplication.instance.getPackageManager();
		String versionCode = "";
		try {
			PackageInfo packageInfo = pm.getPackageInfo(
					BatteryApplication.instance.getPackageName(), 0);
			versionCode = packageInfo.versionCode + "";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static void setShowLikeStart(Context context, int show_like_start) {
		putPref(context, "config", "show_like_start", show_like_start);
	}

	public static void setShowLike(Context context, boolean show_like) {
		putPref(context, "config", "show_like", show_like);
	}

	/**
	 * Checks the permission against this app's own package through the package manager rather than
	 * a Context check.
	 */
	public static boolean hasPermission(String permission) {
		boolean isEnabled = false;
		PackageManager pm = BatteryApplication.instance.getPackageManager();
		if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission,
				BatteryApplication.instance.getPackageName())) {
			isEnabled = true;
		}
		return isEnabled;
	}

	public static int getBoostChargingStart(Context context) {
		return (Integer) AppUtils.getPref(context, "config",
				"boost_charging_start", Integer.class, 0);
	}

	/**
	 * Each of the two recognized platform strings has its own counter key. The stored value is
	 * read, incremented and written back in separate steps with no lock; any other string returns
	 * 0 and writes nothing.
	 */
	public static int incrementAdShowCount(String adPlatformType) {
		int adShowCount = 0;
		if (adPlatformType.equals("facebook")) {
			adShowCount = (Integer) AppUtils.getPref(BatteryApplication.instance,
					"config", "ad_show_count", Integer.class, 0) + 1;
			AppUtils.putPref(BatteryApplication.instance, "config", "ad_show_count",
					adShowCount);
		} else if (adPlatformType.equals("admob")) {
			adShowCount = (Integer) AppUtils.getPref(BatteryApplication.instance,
					"config", "ad_show_count_1", Integer.class, 0) + 1;
			AppUtils.putPref(BatteryApplication.instance, "config", "ad_show_count_1",
					adShowCount);
		}
		return adShowCount;
	}

	/**
	 * Resolves the name through PackageInfo of the app's own package name; an empty string means
	 * the lookup failed.
	 */
	public static String getPackageName() {
		PackageManager pm = BatteryApplication.instance.getPackageManager();
		String packageName = "";
		try {
			PackageInfo packageInfo = pm.getPackageInfo(
					BatteryApplication.instance.getPackageName(), 0);
			packageName = packageInfo.packageName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageName;
	}

	public static void setShowLikeEnd(Context context, int show_like_end) {
		putPref(context, "config", "show_like_end", show_like_end);
	}

	/**
	 * Enabling also turns on desktop_offon in the separate suspendedball file, while disabling
	 * only clears desk_ball and leaves desktop_offon as it was.
	 */
	public static void setDeskBall(Context context, boolean enable) {
		putPref(context, "config", "desk_ball", enable);
		if (enable) {
			putPref(context, "suspendedball", "desktop_offon", enable);

		}
	}

	public static int getBoostChargingEnd(Context context) {
		return (Integer) AppUtils.getPref(context, "config",
				"boost_charging_end", Integer.class, 0);
	}

	/**
	 * Reads the same keys as incrementAdShowCount without changing them; unrecognized strings give
	 * 0.
	 */
	public static int getAdShowCount(String adPlatformType) {
		int adShowCount = 0;
		if (adPlatformType.equals("facebook")) {
			adShowCount = (Integer) AppUtils.getPref(BatteryApplication.instance,
					"config", "ad_show_count", Integer.class, 0);
		} else if (adPlatformType.equals("admob")) {
			adShowCount = (Integer) AppUtils.getPref(BatteryApplication.instance,
					"config", "ad_show_count_1", Integer.class, 0);
		}
		return adShowCount;
	}

	/**
	 * 自动获取渠道名, 渠道号填写在AndroidManifest.xml的meta-data中
	 */
	public static String getUmengChannel() {
		String channel = "";
		PackageManager pm = BatteryApplication.instance.getPackageManager();
		try {
			// Meta-data is only loaded when GET_META_DATA is passed; a failed package lookup
			// leaves the channel an empty string.
			ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return channel;
	}

	public static void setBoostChargingStart(Context context,
			int boost_charging_start) {
		putPref(context, "config", "boost_charging_start", boost_charging_start);
	}

	public static long getInitServerTime(Context context) {
		return (Long) AppUtils.getPref(context, "config",
				"init_server_time", Long.class, 0);
	}

	/**
	 * Sets both per-platform counters back to 0, each with its own commit.
	 */
	public static void resetAdShowCounts() {
		int adShowCount = 0;
		AppUtils.putPref(BatteryApplication.instance, "config", "ad_show_count",
				adShowCount);
		AppUtils.putPref(BatteryApplication.instance, "config", "ad_show_count_1",
				adShowCount);
	}

	public static void setBoostChargingEnd(Context context,
			int boost_charging_end) {
		putPref(context, "config", "boost_charging_end", boost_charging_end);
	}

	/**
	 * Today's date in the default time zone as year-month-day digits; null if formatting throws.
	 */
	public static String getCurrentDate() {
		String curDate = null;

		try {

			long curTime = System.currentTimeMillis();
			final Date date = new Date(curTime);

			final SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd", Locale.getDefault());
			curDate = dateFormat.format(date);

		} catch (Exception e) {
		}

		return curDate;
	}

	/**
	 * Builds the timeline request URL and stores it in the static TimelineConfig.timelineUrl, so
	 * readers see it only after this runs. The base ends in "?" and user_id comes first, so every
	 * later parameter carries a leading "&". The fixed min_seq is always present, while language,
	 * region and tz_name are appended only when their source is non-empty.
	 */
	public static void updateTimelineUrl(Context context) {

		final String user_id = "&user_id=" + DeviceInfo.getDeviceId();
		final String min_seq = "&min_seq=1443074910000";

		String language = "";
		String region = "";
		String tz_name = "";

		Locale locale = context.getResources().getConfiguration().locale;

		// 返回当前语言环境的语言代码
		String currentLanguage = null;
		if (!StringUtils.isEmpty(locale.getLanguage())) {
			currentLanguage = locale.getLanguage();
			language = "&language=" + currentLanguage;
		}

		// region is filled from the country value and tz_name from the region value of
		// LocationInfo.
		LocationInfo locationInfo = new LocationInfo(context);
		if (!StringUtils.isEmpty(locationInfo.getCountry())) {
			region = "&region=" + locationInfo.getCountry();
		}

		if (!StringUtils.isEmpty(locationInfo.getRegion())) {
			tz_name = "&tz_name=" + locationInfo.getRegion();
		}

		final StringBuffer strBuffer = new StringBuffer(
				"https://open.isnssdk.com/v1/stream/timeline?" + user_id);

		if (!StringUtils.isEmpty(min_seq)) {
			strBuffer.append(min_seq);
		}

		if (!StringUtils.isEmpty(language)) {
			strBuffer.append(language);
		}

		if (!StringUtils.isEmpty(region)) {
			strBuffer.append(region);
		}

		if (!StringUtils.isEmpty(tz_name)) {
			strBuffer.append(tz_name);
		}

		TimelineConfig.timelineUrl = strBuffer.toString();

	}

	/**
	 * Adds zone and daylight offsets and truncates toward zero to whole hours, so +5:30
	 * (19,800,000 ms) gives 5 and -3:30 gives -3.
	 */
	public static int getTimeZoneOffsetHours() {
		Calendar cal = Calendar.getInstance();
		int offsetMillis = cal.get(Calendar.ZONE_OFFSET)
				+ cal.get(Calendar.DST_OFFSET);
		return offsetMillis / (1000 * 60 * 60);
	}
}
