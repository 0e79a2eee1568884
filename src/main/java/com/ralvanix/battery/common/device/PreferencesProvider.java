/*
 * Hands out four named private SharedPreferences files, each fetched under the class lock, so the
 * file names are kept in one place for callers across the app.
 */
package com.ralvanix.battery.common.device;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesProvider
{
    /**
     * The method is already static synchronized on the class; the inner block takes the same lock
     * again.
     */
    public static synchronized SharedPreferences getBatteryPreferences(final Context context) {
        synchronized (PreferencesProvider.class) {
            // MODE_PRIVATE limits the file to this app.
            return context.getSharedPreferences("com.bat.battery_preferences", Context.MODE_PRIVATE);
        }
    }

    /**
     * Local stats file; getBatteryCapacity reads its battery_capacity entry and removes it when it
     * does not parse.
     */
    public static synchronized SharedPreferences getLocalStatPreferences(final Context context) {
        synchronized (PreferencesProvider.class) {
            return context.getSharedPreferences("local_stat_preferences", Context.MODE_PRIVATE);
        }
    }

    /**
     * Remote settings file that saveConfigEntry writes into.
     */
    public static synchronized SharedPreferences getRemoteSettingPreferences(final Context context) {
        synchronized (PreferencesProvider.class) {
            return context.getSharedPreferences("remote_setting_preferences", Context.MODE_PRIVATE);
        }
    }

    public static synchronized SharedPreferences getRemoteStatPreferences(final Context context) {
        synchronized (PreferencesProvider.class) {
            return context.getSharedPreferences("remote_stat_preferences", Context.MODE_PRIVATE);
        }
    }
}
