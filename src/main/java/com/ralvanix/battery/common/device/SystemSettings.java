/*
 * Reads and changes device settings that affect battery use (brightness, screen timeout, ringer
 * and vibration, sync, Wi-Fi, Bluetooth, mobile data and haptic feedback) and estimates the
 * remaining battery time. Most reads catch every exception and return a fixed fallback, so a
 * result may be a default rather than the real setting. The estimate goes from
 * estimateRemainingMillis to getIntervalByCapacity to getBatteryCapacity, which reads a cached
 * capacity from the local-stat preferences or else the system power profile through reflection.
 * Mobile data is read and toggled through reflection on ConnectivityManager, with fallbacks to the
 * telephony data state or the data usage settings screen.
 */
package com.ralvanix.battery.common.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.ralvanix.battery.R;
import com.ralvanix.battery.main.BatteryApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SystemSettings
{
    /**
     * Divides by ten and keeps one decimal with HALF_EVEN rounding, so 365 gives 36.5 and 367
     * gives 36.7; 34.0 is returned if formatting or parsing throws.
     */
    public static float tenthsToFloat(final int value) {
        final float scaled = value / 10.0f;
        float result = 34.0f;
        try {
            // US symbols give the point separator that Float.parseFloat reads in any default locale.
            result = Float.parseFloat(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(scaled));
        }
        catch (Exception ex) {}
        return result;
    }

    /**
     * Returns -1 when the setting is missing and 0 if reading throws.
     */
    public static int getScreenBrightness(final Context context) {
        int brightness = 0;
        try {
            brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        }
        catch (Exception ex) {}
        return brightness;
    }

    // Falls back to the capacity-based estimate when no drain rate is known.
    public static long estimateRemainingMillis(final Activity activity, final int n, final int n2, final double n3) {
        final BatteryApplication batteryApplication = (BatteryApplication)activity.getApplication();
        final double drainRate = BatteryApplication.getDrainRate();
        double remainHours = 0.0;
        // The product of n2 and n3 divided by the drain rate is taken as hours; with n2 50, n3
        // 30.0 and a rate of 500 that is 3 hours, returned as 10,800,000 ms.
        if (drainRate > 0.0) {
            remainHours = n2 * n3 / drainRate;
        }
        // A zero or negative rate, or a zero product, leaves zero hours and uses n times the step
        // from getIntervalByCapacity instead; with capacity under 3000 and n 10 that is 9,360,000
        // ms.
        if (remainHours == 0.0) {
            return getIntervalByCapacity(batteryApplication) * n;
        }
        return (long)(3600.0 * remainHours * 1000.0);
    }

    /**
     * The setting is in milliseconds; -1 comes back when it is missing and 30 if reading throws.
     */
    public static int getScreenOffTimeout(final Context context) {
        int timeout = 30;
        try {
            timeout = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
        }
        catch (Exception ex) {}
        return timeout;
    }

    /**
     * Turns the plug type from a battery status value into a display string.
     */
    public static String getStringForMode(final int plugged, final Context context) {
        int resId = 0;
        switch (plugged) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                resId = R.string.battery_plugged_ac;
                break;
            case BatteryManager.BATTERY_PLUGGED_USB: {
                resId = R.string.battery_plugged_usb;
                break;
            }
            case BatteryManager.BATTERY_PLUGGED_WIRELESS: {
                resId = R.string.battery_plugged_wireless;
                break;
            }
        }
        // Modes other than AC, USB and wireless return an empty string rather than throwing.
        return (resId == 0) ? "" : context.getString(resId);
    }

    /**
     * True only when both the background data setting and master auto-sync are on; any exception
     * counts as not allowed.
     */
    public static boolean isBackgroundDataAllowed(final Context context) {
        boolean masterSyncAutomatically = true;
        try {
            if (!((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getBackgroundDataSetting() || !ContentResolver.getMasterSyncAutomatically()) {
                masterSyncAutomatically = false;
            }
        }
        catch (Exception ex) {
            masterSyncAutomatically = false;
        }
        return masterSyncAutomatically;
    }

    /**
     * Vibrate and silent modes give false, as does a failed read.
     */
    public static boolean isRingerNormal(final Context context) {
        boolean ringerNormal = false;
        try {
            ringerNormal = (AudioManager.RINGER_MODE_NORMAL == ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        }
        catch (Exception ex) {}
        return ringerNormal;
    }

    /**
     * Writes the raw brightness value without touching the brightness mode; a failed write only
     * prints its stack trace.
     */
    public static void setScreenBrightness(final Context context, final int screenBrightness) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, screenBrightness);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Takes the timeout in milliseconds; a failed write only prints its stack trace.
     */
    public static void setScreenOffTimeout(final Context context, final int screenOffTimeout) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, screenOffTimeout);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void setVibrateMode(final Context context, final boolean vibrate, final boolean silent) {
        final AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // With silent set, the ringer is vibrate or silent; otherwise it stays normal and only
        // vibrate_when_ringing changes.
        if (silent) {
            int ringerMode;
            if (vibrate) {
                ringerMode = AudioManager.RINGER_MODE_VIBRATE;
            }
            else {
                ringerMode = AudioManager.RINGER_MODE_SILENT;
            }
            audioManager.setRingerMode(ringerMode);
        }
        else {
            if (vibrate) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                Settings.System.putInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 1);
                return;
            }
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            Settings.System.putInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0);
        }
    }

    /**
     * Any exception reads as sync off.
     */
    public static boolean isAutoSyncEnabled() {
        boolean masterSyncAutomatically;
        try {
            masterSyncAutomatically = ContentResolver.getMasterSyncAutomatically();
        }
        catch (Exception ex) {
            masterSyncAutomatically = false;
        }
        return masterSyncAutomatically;
    }

    /**
     * True only when the reflective setMobileDataEnabled call succeeded; an absent or unknown SIM,
     * or the fallback to the settings screen, all return false.
     */
    public static boolean setMobileDataEnabled(Context context, final boolean mobileDataEnabled) {
        final TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        boolean b;
        // Without a SIM card no data toggle is attempted.
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT || telephonyManager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN) {
            try {
                Toast.makeText(context, R.string.toast_no_sim_card, Toast.LENGTH_SHORT).show();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            b = false;
        }
        else {
            try {
                final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Looks the method up by name with one boolean parameter on the runtime class and
                // invokes it with the requested state.
                connectivityManager.getClass().getMethod("setMobileDataEnabled", Boolean.TYPE).invoke(connectivityManager, mobileDataEnabled);
                b = true;
            }
            catch (Exception ex) {
                ex.printStackTrace();
                // Hidden API unavailable: open the data usage settings instead
                try {
                    final Intent intent = new Intent();
                    intent.setClassName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
                    // Needed when context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                    // Reached only when the data usage screen could not be opened either.
                    Toast.makeText(context, R.string.toast_open_settings_failed, Toast.LENGTH_SHORT).show();
                }
                b = false;
            }
        }
        return b;
    }

    /**
     * Failures are swallowed, so callers get no signal that the change did not apply.
     */
    public static void setAutoSyncEnabled(final boolean masterSyncAutomatically) {
        try {
            ContentResolver.setMasterSyncAutomatically(masterSyncAutomatically);
        }
        catch (Exception ex) {}
    }

    public static boolean isVibrateOn(final Context context) {
        boolean b = false;
        final AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // Before API 16 the legacy per-type vibrate setting of the ringer is read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            if (audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER) == AudioManager.VIBRATE_SETTING_ON) {
                b = true;
            }
        }
        else {
            try {
                switch (audioManager.getRingerMode()) {
                    // No break here, so unknown modes fall through into the silent case and leave b
                    // false.
                    default: {
                        b = false;
                    }
                    case AudioManager.RINGER_MODE_SILENT: {
                        break;
                    }
                    // In normal mode vibration follows vibrate_when_ringing: 1 gives true, and 0
                    // or any other value leaves false.
                    case AudioManager.RINGER_MODE_NORMAL: {
                        if (Settings.System.getInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0) == 1) {
                            b = true;
                            break;
                        }
                        if (Settings.System.getInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0) == 0) {
                            b = false;
                            break;
                        }
                        break;
                    }
                    case AudioManager.RINGER_MODE_VIBRATE: {
                        b = true;
                        break;
                    }
                }
            }
            catch (Exception ex) {
                b = false;
            }
        }
        return b;
    }

    /**
     * Returns a WifiManager state constant, or WIFI_STATE_UNKNOWN when the service call throws.
     */
    public static int getWifiState(final Context context) {
        int wifiState;
        try {
            wifiState = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getWifiState();
        }
        catch (Exception ex) {
            wifiState = WifiManager.WIFI_STATE_UNKNOWN;
        }
        return wifiState;
    }

    // Reads the stored capacity, falling back to the system power profile via reflection.
    public static double getBatteryCapacity(Context context) {
        double doubleValue = 0.0;
        // No key, or a stored "0", counts as unknown and goes straight to the power profile. A
        // stored value that does not parse is removed, so later calls also go to the power
        // profile.
        if (PreferencesProvider.getLocalStatPreferences(context).contains("battery_capacity") && !"0".equals(PreferencesProvider.getLocalStatPreferences(context).getString("battery_capacity", "0"))) {
            try {
                doubleValue = Double.parseDouble(PreferencesProvider.getLocalStatPreferences(context).getString("battery_capacity", "0"));
            }
            catch (Exception ex2) {
                PreferencesProvider.getLocalStatPreferences(context).edit().remove("battery_capacity").commit();
                Object newInstance = null;
                try {
                    // If the PowerProfile constructor fails, the instance stays null, the invoke
                    // below throws, and the capacity stays 0.0.
                    newInstance = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(context);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    doubleValue = (Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", String.class).invoke(newInstance, "battery.capacity");
                }
                catch (Exception ex3) {
                    ex3.printStackTrace();
                }
            }
        }
        else {
            Object newInstance2 = null;
            try {
                newInstance2 = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(context);
            }
            catch (Exception ex4) {
                ex4.printStackTrace();
            }
            try {
                doubleValue = (Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getAveragePower", String.class).invoke(newInstance2, "battery.capacity");
            }
            catch (Exception ex5) {
                ex5.printStackTrace();
                doubleValue = 0.0;
            }
        }
        // 0.0 means neither source worked, which getIntervalByCapacity places in its lowest band.
        return doubleValue;
    }

    /**
     * Same read and fallback as getWifiState.
     */
    public static int getWifiStateValue(final Context context) {
        int wifiState;
        try {
            wifiState = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getWifiState();
        }
        catch (Exception ex) {
            wifiState = WifiManager.WIFI_STATE_UNKNOWN;
        }
        return wifiState;
    }

    /**
     * Devices without a Bluetooth adapter, and any exception, report false.
     */
    public static boolean isBluetoothEnabled() {
        boolean bluetoothEnabled = false;
        try {
            final BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (defaultAdapter != null) {
                bluetoothEnabled = defaultAdapter.isEnabled();
            }
        }
        catch (Exception ex) {
            bluetoothEnabled = false;
        }
        return bluetoothEnabled;
    }

    /**
     * This getInt overload has no default and throws when the setting is missing; that is caught
     * and reads as manual.
     */
    public static boolean isAutoBrightnessOn(final Context context) {
        boolean autoBrightness = false;
        try {
            if (Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                autoBrightness = true;
            }
        }
        catch (Exception ex) {}
        return autoBrightness;
    }

    /**
     * Returns 2 when the setting is missing and 0 if reading throws.
     */
    public static int getHapticFeedback(final Context context) {
        int hapticFeedback = 0;
        try {
            hapticFeedback = Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 2);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return hapticFeedback;
    }

    /**
     * With args null the no-argument getMobileDataEnabled is looked up and invoked; if reflection
     * fails, the result is whether the telephony data state is DATA_CONNECTED. An absent or
     * unknown SIM gives false without trying either.
     */
    public static boolean isMobileDataEnabled(Context context, Object[] args) {
        final TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        boolean b;
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT || telephonyManager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN) {
            b = false;
        }
        else {
            try {
                final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                b = (Boolean) connectivityManager.getClass().getMethod("getMobileDataEnabled", (args == null) ? null : new Class[] { args.getClass() }).invoke(connectivityManager, args);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                b = (telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED);
            }
        }
        return b;
    }

    /**
     * Has no catch, unlike the other setters, so an exception from the service reaches the caller.
     */
    public static void setWifiEnabled(final Context context, final boolean wifiEnabled) {
        ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(wifiEnabled);
    }

    /**
     * Does nothing without an adapter; enable and disable start asynchronous changes, and
     * exceptions are swallowed.
     */
    public static void setBluetoothEnabled(final boolean b) {
        try {
            final BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (defaultAdapter != null) {
                if (b) {
                    defaultAdapter.enable();
                }
                else {
                    defaultAdapter.disable();
                }
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Exceptions are swallowed, so the mode may stay automatic with no signal to the caller.
     */
    public static void disableAutoBrightness(final Context context) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
        catch (Exception ex) {}
    }

    /**
     * Writes 0 to turn haptic feedback off; a failed write only prints its stack trace.
     */
    public static void disableHapticFeedback(final Context context) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Exceptions are swallowed, so the mode may stay manual with no signal to the caller.
     */
    public static void enableAutoBrightness(final Context context) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }
        catch (Exception ex) {}
    }

    /**
     * Divides by 1000 and keeps one decimal with HALF_EVEN rounding, so 4200 gives 4.2 and 4250
     * also gives 4.2; 4.0 comes back if formatting or parsing throws.
     */
    public static float milliToFloat(final int value) {
        final float scaled = value / 1000.0f;
        float result = 4.0f;
        try {
            result = Float.parseFloat(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(scaled));
        }
        catch (Exception ex) {}
        return result;
    }

    /**
     * Picks a total by capacity band and divides it by 100: under 3000 gives 936,000 ms, 3000 up
     * to 4500 gives 1,296,000 ms, and 4500 or more gives 2,160,000 ms. An unknown capacity of 0.0
     * falls in the first band.
     */
    public static long getIntervalByCapacity(final BatteryApplication app) {
        final double batteryCapacity = getBatteryCapacity(app);

        long interval = 0;
        if (batteryCapacity < 3000.0) {
            interval = 26000 * 3600L;
        }
        else if (batteryCapacity < 4500.0) {
            interval = 36000 * 3600L;
        }
        else {
            interval = 60000 * 3600L;
        }
        return interval / 100L;
    }

    /**
     * Same division by 100 with fixed totals: 90,000 ms when the flag is set and 144,000 ms
     * otherwise.
     */
    public static long getIntervalForState(final boolean pluggedInFlag) {
        long interval = 0L;
        if (pluggedInFlag) {
            interval = 2500 * 3600L;
        }
        else {
            interval = 4000 * 3600L;
        }
        return interval / 100L;
    }
}
