package com.ralvanix.battery.common.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.ralvanix.battery.R;
import com.ralvanix.battery.main.BatteryApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Static helpers over Android system settings and services; most swallow exceptions and return a
 * fixed fallback instead of throwing.
 */
public class SystemSettings
{
    public static float tenthsToFloat(final int value) {
        final float scaled = value / 10.0f;
        // Returned unchanged only if parsing the formatted text fails. The format rounds to one
        // decimal, so 347 gives 34.7.
        float result = 34.0f;
        try {
            // US symbols give the point separator that Float.parseFloat reads in any default locale.
            result = Float.parseFloat(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(scaled));
        }
        catch (Exception ex) {}
        return result;
    }

    public static int getScreenBrightness(final Context context) {
        int int1 = 0;
        try {
            // Returns -1 when the setting is absent; 0 only if the lookup throws.
            int1 = Settings.System.getInt(context.getContentResolver(), "screen_brightness", -1);
        }
        catch (Exception ex) {}
        return int1;
    }

    // Falls back to the capacity-based estimate when no drain rate is known.
    public static long estimateRemainingMillis(final Activity activity, final int n, final int n2, final double n3) {
        final BatteryApplication batteryApplication = (BatteryApplication)activity.getApplication();
        final double drainRate = BatteryApplication.getDrainRate();
        double remainHours = 0.0;
        if (drainRate > 0.0) {
            // The n2 * n3 product is divided by the drain rate to give hours; with no positive
            // rate this stays 0 and the fallback below is used.
            remainHours = n2 * n3 / drainRate;
        }
        if (remainHours == 0.0) {
            // Scales the per-unit interval from getIntervalByCapacity by n.
            return getIntervalByCapacity(batteryApplication) * n;
        }
        // Hours to milliseconds, so 2.5 hours gives 9,000,000.
        return (long)(3600.0 * remainHours * 1000.0);
    }

    public static int getScreenOffTimeout(final Context context) {
        // This 30 is overwritten by getInt, which returns -1 for a missing key; 30 survives only
        // if the lookup throws.
        int int1 = 30;
        try {
            int1 = Settings.System.getInt(context.getContentResolver(), "screen_off_timeout", -1);
        }
        catch (Exception ex) {}
        return int1;
    }

    public static String getStringForMode(final int n, final Context context) {
        int c = 0;
        switch (n) {
            case 1:
                c = 2131493006;
                break;
            case 2: {
                c = 2131493007;
                break;
            }
            case 4: {
                c = 2131493008;
                break;
            }
        }
        // Modes other than 1, 2 and 4 return an empty string rather than throwing.
        return (c == 0) ? "" : context.getString(c);
    }

    public static boolean isBackgroundDataAllowed(final Context context) {
        boolean masterSyncAutomatically = true;
        try {
            // Both the background data setting and master auto-sync must be on; any failure counts
            // as not allowed.
            if (!((ConnectivityManager)context.getSystemService("connectivity")).getBackgroundDataSetting() || !ContentResolver.getMasterSyncAutomatically()) {
                masterSyncAutomatically = false;
            }
        }
        catch (Exception ex) {
            masterSyncAutomatically = false;
        }
        return masterSyncAutomatically;
    }

    public static boolean isRingerNormal(final Context context) {
        boolean b = false;
        try {
            // Ringer mode 2 is AudioManager.RINGER_MODE_NORMAL.
            b = (2 == ((AudioManager)context.getSystemService("audio")).getRingerMode());
        }
        catch (Exception ex) {}
        return b;
    }

    public static void setScreenBrightness(final Context context, final int screenBrightness) {
        try {
            Settings.System.putInt(context.getContentResolver(), "screen_brightness", screenBrightness);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void setScreenOffTimeout(final Context context, final int screenOffTimeout) {
        try {
            Settings.System.putInt(context.getContentResolver(), "screen_off_timeout", screenOffTimeout);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void setVibrateMode(final Context context, final boolean vibrate, final boolean silent) {
        final AudioManager audioManager = (AudioManager)context.getSystemService("audio");
        // With silent set, the ringer is vibrate (1) or silent (0); otherwise it stays normal and
        // only vibrate_when_ringing changes.
        if (silent) {
            int ringerMode;
            if (vibrate) {
                ringerMode = 1;
            }
            else {
                ringerMode = 0;
            }
            audioManager.setRingerMode(ringerMode);
        }
        else {
            if (vibrate) {
                audioManager.setRingerMode(2);
                Settings.System.putInt(context.getContentResolver(), "vibrate_when_ringing", 1);
                return;
            }
            audioManager.setRingerMode(2);
            Settings.System.putInt(context.getContentResolver(), "vibrate_when_ringing", 0);
        }
    }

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

    public static boolean setMobileDataEnabled(Context context, final boolean mobileDataEnabled) {
        final TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
        boolean b;
        // SIM states 0 and 1 are unknown and absent; no data toggle is attempted.
        if (telephonyManager.getSimState() == 1 || telephonyManager.getSimState() == 0) {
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
                final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
                // Reflective call to a non-public ConnectivityManager method; it can be missing or
                // refused, which leads to the catch.
                connectivityManager.getClass().getMethod("setMobileDataEnabled", Boolean.TYPE).invoke(connectivityManager, mobileDataEnabled);
                b = true;
            }
            catch (Exception ex) {
                ex.printStackTrace();
                // Hidden API unavailable: open the data usage settings instead
                try {
                    final Intent intent = new Intent();
                    intent.setClassName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
                    // FLAG_ACTIVITY_NEW_TASK, needed when context is not an Activity.
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                    Toast.makeText(context, R.string.toast_open_settings_failed, Toast.LENGTH_SHORT).show();
                }
                b = false;
            }
        }
        return b;
    }

    public static void setAutoSyncEnabled(final boolean masterSyncAutomatically) {
        try {
            ContentResolver.setMasterSyncAutomatically(masterSyncAutomatically);
        }
        catch (Exception ex) {}
    }

    public static boolean isVibrateOn(final Context context) {
        boolean b = false;
        final AudioManager audioManager = (AudioManager)context.getSystemService("audio");
        // Before API 16 the legacy per-type vibrate setting is read; type 0 is ringer and value 1
        // is on.
        if (Build.VERSION.SDK_INT < 16) {
            if (audioManager.getVibrateSetting(0) == 1) {
                b = true;
            }
        }
        else {
            try {
                switch (audioManager.getRingerMode()) {
                    // No break here, so unknown modes fall through into case 0 and leave b false.
                    default: {
                        b = false;
                    }
                    case 0: {
                        break;
                    }
                    case 2: {
                        // The second lookup only repeats the 0 check; any other value also leaves
                        // b false.
                        if (Settings.System.getInt(context.getContentResolver(), "vibrate_when_ringing", 0) == 1) {
                            b = true;
                            break;
                        }
                        if (Settings.System.getInt(context.getContentResolver(), "vibrate_when_ringing", 0) == 0) {
                            b = false;
                            break;
                        }
                        break;
                    }
                    case 1: {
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

    public static int getWifiState(final Context context) {
        int wifiState;
        try {
            wifiState = ((WifiManager)context.getSystemService("wifi")).getWifiState();
        }
        catch (Exception ex) {
            // 4 is WifiManager.WIFI_STATE_UNKNOWN.
            wifiState = 4;
        }
        return wifiState;
    }

    // Reads the stored capacity, falling back to the system power profile via reflection.
    public static double getBatteryCapacity(Context context) {
        double doubleValue = 0.0;
        // A stored "0" counts as absent, so the power profile is read instead.
        if (PreferencesProvider.getLocalStatPreferences(context).contains("battery_capacity") && !"0".equals(PreferencesProvider.getLocalStatPreferences(context).getString("battery_capacity", "0"))) {
            try {
                doubleValue = Double.parseDouble(PreferencesProvider.getLocalStatPreferences(context).getString("battery_capacity", "0"));
            }
            catch (Exception ex2) {
                // An unparsable stored value is deleted before falling back to reflection.
                PreferencesProvider.getLocalStatPreferences(context).edit().remove("battery_capacity").commit();
                Object newInstance = null;
                try {
                    newInstance = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(context);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    // If construction failed, newInstance is null and this invoke throws, leaving
                    // 0.0.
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
                // Callers see 0.0 when the capacity cannot be found; getIntervalByCapacity treats
                // that as the smallest tier.
                doubleValue = 0.0;
            }
        }
        return doubleValue;
    }

    public static int getWifiStateValue(final Context context) {
        int wifiState;
        try {
            wifiState = ((WifiManager)context.getSystemService("wifi")).getWifiState();
        }
        catch (Exception ex) {
            wifiState = 4;
        }
        return wifiState;
    }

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

    public static boolean isAutoBrightnessOn(final Context context) {
        boolean b = false;
        try {
            if (Settings.System.getInt(context.getContentResolver(), "screen_brightness_mode") == 1) {
                b = true;
            }
        }
        catch (Exception ex) {}
        return b;
    }

    public static int getHapticFeedback(final Context context) {
        int int1 = 0;
        try {
            int1 = Settings.System.getInt(context.getContentResolver(), "haptic_feedback_enabled", 2);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return int1;
    }

    public static boolean isMobileDataEnabled(Context context, Object[] args) {
        final TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
        boolean b;
        if (telephonyManager.getSimState() == 1 || telephonyManager.getSimState() == 0) {
            b = false;
        }
        else {
            try {
                final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
                // With args null, the zero-argument getter is looked up and invoked.
                b = (Boolean) connectivityManager.getClass().getMethod("getMobileDataEnabled", (args == null) ? null : new Class[] { args.getClass() }).invoke(connectivityManager, args);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                // Fallback: data state 2 is TelephonyManager.DATA_CONNECTED.
                b = (telephonyManager.getDataState() == 2);
            }
        }
        return b;
    }

    public static void setWifiEnabled(final Context context, final boolean wifiEnabled) {
        ((WifiManager)context.getSystemService("wifi")).setWifiEnabled(wifiEnabled);
    }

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

    public static void disableAutoBrightness(final Context context) {
        try {
            Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", 0);
        }
        catch (Exception ex) {}
    }

    public static void disableHapticFeedback(final Context context) {
        try {
            Settings.System.putInt(context.getContentResolver(), "haptic_feedback_enabled", 0);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void enableAutoBrightness(final Context context) {
        try {
            Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", 1);
        }
        catch (Exception ex) {}
    }

    public static float milliToFloat(final int value) {
        final float scaled = value / 1000.0f;
        float result = 4.0f;
        try {
            result = Float.parseFloat(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(scaled));
        }
        catch (Exception ex) {}
        return result;
    }

    public static long getIntervalByCapacity(final BatteryApplication app) {
        final double batteryCapacity = getBatteryCapacity(app);

        long interval = 0;
        // Tiers in mAh. After dividing by 100, below 3000 gives 936,000 ms (15.6 minutes).
        if (batteryCapacity < 3000.0) {
            interval = 26000 * 3600L;
        }
        else if (batteryCapacity < 4500.0) {
            interval = 36000 * 3600L;
        }
        else {
            interval = 60000 * 3600L;
        }
        // Division by 100 gives milliseconds per percent: 36000 * 3600 / 100 = 1,296,000.
        return interval / 100L;
    }

    public static long getIntervalForState(final boolean pluggedInFlag) {
        long interval = 0L;
        if (pluggedInFlag) {
            // Plugged in: 2500 * 3600 / 100 = 90,000 ms; unplugged gives 144,000 ms.
            interval = 2500 * 3600L;
        }
        else {
            interval = 4000 * 3600L;
        }
        return interval / 100L;
    }
}
