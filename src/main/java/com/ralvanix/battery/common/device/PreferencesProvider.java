package com.ralvanix.battery.common.device;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesProvider
{
    /**
     * The method is already static synchronized on the class; the inner block takes the same lock
     * again. Mode 0 is MODE_PRIVATE.
     */
    public static synchronized SharedPreferences getBatteryPreferences(final Context context) {
        synchronized (PreferencesProvider.class) {
            return context.getSharedPreferences("com.bat.battery_preferences", 0);
        }
    }

    public static synchronized SharedPreferences getLocalStatPreferences(final Context context) {
        synchronized (PreferencesProvider.class) {
            return context.getSharedPreferences("local_stat_preferences", 0);
        }
    }

    public static synchronized SharedPreferences getRemoteSettingPreferences(final Context context) {
        synchronized (PreferencesProvider.class) {
            return context.getSharedPreferences("remote_setting_preferences", 0);
        }
    }

    public static synchronized SharedPreferences getRemoteStatPreferences(final Context context) {
        synchronized (PreferencesProvider.class) {
            return context.getSharedPreferences("remote_stat_preferences", 0);
        }
    }
}
