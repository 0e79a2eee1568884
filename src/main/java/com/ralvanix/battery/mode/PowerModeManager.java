/*
 * Single manager, created for a BatterySupportService, that watches the battery level and opens
 * ModeReminderActivity to suggest switching modes. On creation it registers ModeActionReceiver for
 * the on, off and init actions, and sets a one-shot alarm that later sends the init action.
 * startMonitoring and stopMonitoring register and unregister BatteryLevelReceiver, which keeps
 * lastLevel and calls checkModeThreshold. destroy clears the single instance and unregisters both
 * receivers.
 */
package com.ralvanix.battery.mode;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralvanix.battery.common.BatterySupportService;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.common.db.ModeBean;
import com.ralvanix.battery.common.db.OrmDBHelper;
import com.ralvanix.battery.main.BatteryApplication;
import com.ralvanix.battery.mode.act.ModeReminderActivity;

public class PowerModeManager {
    private static PowerModeManager instance = null;
    private BatterySupportService service;
    private BatteryLevelReceiver batteryReceiver = new BatteryLevelReceiver(this);
    private ModeActionReceiver actionReceiver = new ModeActionReceiver(this);

    /**
     * -1 means no reading since monitoring last started, so the next broadcast only sets the
     * baseline.
     */
    public int lastLevel = -1;
    boolean monitoring = false;

    private PowerModeManager(BatterySupportService service) {
        this.service = service;
        lastLevel = -1;
        registerActionReceiver();
        scheduleAlarm();
    }

    /**
     * Once an instance exists, the service passed in later is ignored.
     */
    public static PowerModeManager getInstance(BatterySupportService service) {
        if (instance != null)
            return instance;
        instance = new PowerModeManager(service);
        return instance;
    }

    private void registerActionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_smart_mode_off");
        intentFilter.addAction("broadcast_smart_mode_on");
        intentFilter.addAction("schedule_power_init");
        service.registerReceiver(actionReceiver, intentFilter);
    }

    public void stopMonitoring() {
        monitoring = false;
        service.unregisterReceiver(batteryReceiver);
    }

    public void checkModeThreshold(int level, boolean levelRising) {
        // The threshold defaults to 40 when the preference has never been set.
        int pref = (Integer) AppUtils.getPref(BatteryApplication.context, "config", "smart_mode_percent", Integer.class, 40);
        ModeBean prolongSaverModeBean = OrmDBHelper.getHelper().getSaverModeBeanDao().getProlongSaverModeBean();
        ModeBean defaultSaverModeBean = OrmDBHelper.getHelper().getSaverModeBeanDao().getDefaultSaverModeBean();

        // Both mode rows must exist, because each reminder names one as the current mode and the
        // other as the suggested one.
        if (prolongSaverModeBean == null || defaultSaverModeBean == null)
            return;
        Intent intent;
        if (levelRising) {
            // While charging, the prompt comes only at exactly 80% with the prolong mode in use,
            // and it suggests the default mode; a jump from 79 straight to 81 would not prompt.
            if (level == 80 && prolongSaverModeBean.isUsed) {
                intent = new Intent(service, ModeReminderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("type", 1);
                intent.putExtra("condition", "80%");
                intent.putExtra("mode_id", defaultSaverModeBean.key);
                intent.putExtra("current_mode_id", prolongSaverModeBean.key);
                service.startActivity(intent);
            }
            // A rising level never reaches the low-battery check below.
            return;
        }
        // While draining, the prompt comes at exactly the threshold with the default mode in use,
        // and it suggests prolong, e.g. threshold 40 and a fall from 41 to 40.
        if (level == pref && defaultSaverModeBean.isUsed) {
            intent = new Intent(service, ModeReminderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", 1);
            intent.putExtra("condition", pref + "%");
            intent.putExtra("mode_id", prolongSaverModeBean.key);
            intent.putExtra("current_mode_id", defaultSaverModeBean.key);
            service.startActivity(intent);
        }
    }

    public void startMonitoring() {
        monitoring = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.BATTERY_CHANGED");
        service.registerReceiver(batteryReceiver, intentFilter);
    }


    public void scheduleAlarm() {
        Intent intent = new Intent("schedule_power_init");
        // The fixed request code and FLAG_UPDATE_CURRENT yield the same PendingIntent each time,
        // so a new call replaces the pending alarm instead of adding a second one.
        PendingIntent operation = PendingIntent.getBroadcast(service, 11,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmMgr = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device, so the broadcast may wait until the device is next awake
        // after the 15 seconds pass.
        alarmMgr.set(AlarmManager.RTC, System.currentTimeMillis() + 15000, operation);
    }

    public void destroy() {
        // Cleared first so the next getInstance builds a fresh manager even if an unregister below
        // throws.
        instance = null;
        // Each unregister is caught separately, because unregistering a receiver that is not
        // registered throws, as with the battery receiver when monitoring never started; the other
        // one still gets unregistered.
        try {
            service.unregisterReceiver(actionReceiver);
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
        try {
            service.unregisterReceiver(this.batteryReceiver);
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }
}
