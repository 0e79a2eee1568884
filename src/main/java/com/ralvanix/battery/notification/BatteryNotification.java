package com.ralvanix.battery.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.support.v4.app.NotificationCompat;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.common.device.SystemSettings;
import com.ralvanix.battery.main.BatteryApplication;
import com.ralvanix.battery.main.act.StartupActivity;

/**
 * The ongoing status-bar notification: battery level, time left and temperature, refreshed on every
 * battery-change broadcast while enabled. Tapping it, or its cool / optimize buttons, goes through
 * StartupActivity with "from" = "notification".
 */
public class BatteryNotification {

    /**
     * Fixed, so each refresh replaces the shown notification; AlarmReceiver's daily one is 12222.
     */
    private static final int NOTIFICATION_ID = 12223;

    /**
     * Shared through getInstance until destroy clears it.
     */
    private static BatteryNotification instance = null;

    private final Context context;
    private final NotificationManager notificationManager;
    /**
     * Non-null exactly while enabled, so registering and unregistering each happen once however
     * often setEnabled is called.
     */
    private BatteryChangeReceiver receiver = null;

    private BatteryNotification(Context context) {
        // The receiver is registered on the application context, so it does not tie to the service.
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static BatteryNotification getInstance(Context context) {
        if (instance == null) {
            instance = new BatteryNotification(context);
        }
        return instance;
    }

    /**
     * Also called on an EventBus background thread, hence synchronized. Enabling registers for
     * BATTERY_CHANGED, whose sticky broadcast posts the notification at once; disabling unregisters
     * and removes it.
     */
    public synchronized void setEnabled(boolean enabled) {
        if (enabled) {
            if (receiver == null) {
                receiver = new BatteryChangeReceiver(this);
                context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }
        } else {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
            // Runs even when no receiver was registered, so disabling always clears a notification
            // that is still shown.
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    public void destroy() {
        setEnabled(false);
        // Cleared after disabling, so the next getInstance builds a fresh object with no receiver.
        instance = null;
    }

    /**
     * Time left is worked out as on the main screen (main/act/BatteryStatusReceiver): discharging,
     * level x the capacity interval; charging or full, (100 - level) x the interval of the power source;
     * at 100 %, the trickle minutes.
     */
    void update(Intent intent) {
        // A missing extra reads as 0; status 0 falls into the discharging branch, and level 0
        // gives no time left there.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        String label;
        long[] time;

        if (status != BatteryManager.BATTERY_STATUS_CHARGING && status != BatteryManager.BATTERY_STATUS_FULL) {
            label = context.getString(R.string.notification_content_time);
            // Time grows with the level: at 40 % it is 40 capacity intervals.
            time = AppUtils.splitHoursMinutes(level * SystemSettings.getIntervalByCapacity(BatteryApplication.instance));
        } else {
            label = context.getString(R.string.notification_content_charging);
            // USB and wireless charge at the slower rate
            time = AppUtils.splitHoursMinutes(SystemSettings.getIntervalForState(plugged == BatteryManager.BATTERY_PLUGGED_AC) * (100 - level));
        }
        String text = context.getString(R.string.notification_time_left, label, time[0], time[1]);
        // Once the trickle stage is finished, a plugged device shows the full-charge text instead.
        if (level == 100) {
            if ((Boolean) AppUtils.getPref(context, "config", "trickle_is_finish", Boolean.class, false)) {
                if (plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                    text = context.getString(R.string.main_text_full_charge);
                }
            } else {
                // Before the trickle stage ends, the text shows 0 hours and the stored trickle
                // minutes; a negative stored value falls back to 15.
                int trickleTime = (Integer) AppUtils.getPref(context, "config", "trickle_TIME", Integer.class, 15);
                text = context.getString(R.string.notification_time_left, label, 0, trickleTime < 0 ? 15 : trickleTime);
            }
        }
        // The extra is in tenths of a degree, e.g. 312 is 31.2 °C.
        String details = context.getString(R.string.notification_temperature, temperature / 10.0f);

        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(context.getString(R.string.notification_battery_title, level))
                .setContentText(text)
                .setSubText(details)
                .setOngoing(true)
                .setContentIntent(openStartup(null, 1))
                .addAction(R.drawable.app_icon, context.getString(R.string.notification_cool),
                        openStartup("CoolActivity", 2))
                .addAction(R.drawable.app_icon, context.getString(R.string.notification_optimize),
                        openStartup("OptimizeActivity", 3))
                .build();
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Extras do not tell pending intents apart, so each target has its own request code.
     */
    private PendingIntent openStartup(String to, int requestCode) {
        Intent intent = new Intent(context, StartupActivity.class);
        // NEW_TASK is needed outside an activity; CLEAR_TASK begins a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from", "notification");
        if (to != null) {
            intent.putExtra("to", to);
        }
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the same
        // request code.
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
