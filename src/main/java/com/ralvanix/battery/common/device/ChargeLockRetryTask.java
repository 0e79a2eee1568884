/*
 * Does the same as ChargeLockLaunchTask, but BatteryReceiver posts it when boost_charging is off
 * and AppUtils.getBoostChargingBackup returns 1. Any exception is printed and dropped, leaving
 * last_charge_status at 1 if the commit already ran.
 */
package com.ralvanix.battery.common.device;

import android.content.Context;
import android.content.Intent;

import com.ralvanix.battery.lock.act.LockActivity;

class ChargeLockRetryTask implements Runnable {
    private final Context context;

    ChargeLockRetryTask(Context context) {
        this.context = context;
    }

    public void run() {
        try {
            PreferencesProvider.getRemoteStatPreferences(context).edit().putInt("last_charge_status", 1).commit();
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, LockActivity.class);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
