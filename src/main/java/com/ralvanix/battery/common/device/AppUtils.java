package com.ralvanix.battery.common.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.ralvanix.battery.main.BatteryApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils
{
    public static int pxToDp(final Context context, final float n) {
        // Adding 0.5 before the cast rounds to the nearest value for non-negative input.
        return (int)(n / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(final Context context, final int n) {
        return (int)(n * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String formatDate(final long n, final String pattern) {
        // Locale.ENGLISH keeps month and day names fixed, whatever the device locale.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(n));
    }

    public static String formatDateLocalized(final long n, final String pattern, final BatteryApplication context) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        final String language = context.getResources().getConfiguration().locale.getLanguage();
        // Tests run in order, so the last matching suffix wins; unmatched languages keep English.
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
        return simpleDateFormat.format(new Date(n));
    }

    public static String getAppLabel(final Context context, final String s) {
        String s2 = null;
        if (!TextUtils.isEmpty((CharSequence)s)) {
            try {
                final PackageManager packageManager = context.getPackageManager();
                // Flag 8192 is PackageManager.MATCH_UNINSTALLED_PACKAGES (formerly
                // GET_UNINSTALLED_PACKAGES), so apps removed but with data kept still resolve.
                final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(s, 8192);
                if (applicationInfo != null) {
                    s2 = applicationInfo.loadLabel(packageManager).toString();
                }
            }
            catch (Exception ex) {}
        }
        // Null for an empty name, an unknown package or any lookup failure.
        return s2;
    }

    public static long[] splitHoursMinutes(final long n) {
        final long n2 = n % 3600000L / 60000L;
        // Minutes are always rounded up by one: 90 minutes gives {1, 31}, and exactly 1 hour gives
        // {1, 1}.
        return new long[] { n / 3600000L, 1L + n2 };
    }

    public static Drawable getAppIcon(final Context context, final String s) {
        Drawable loadIcon = null;
        if (!TextUtils.isEmpty((CharSequence)s)) {
            try {
                final PackageManager packageManager = context.getPackageManager();
                final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(s, 8192);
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

    public static boolean isPackageInstalled(final Context context, final String s) {
        PackageInfo packageInfo = null;
        boolean b = false;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(s, 0);
        }
        catch (PackageManager.NameNotFoundException ex) {
            // A missing package is expected here; it logs a stack trace and returns false.
            ex.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo != null) {
            b = true;
        }
        return b;
    }
}
