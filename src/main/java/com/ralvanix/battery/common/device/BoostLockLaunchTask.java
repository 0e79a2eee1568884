package com.ralvanix.battery.common.device;

import android.content.Context;
import android.content.Intent;

import com.ralvanix.battery.ads.RemoteConfigManager;
import com.ralvanix.battery.lock.act.LockActivity;

class BoostLockLaunchTask implements Runnable {
    final BatteryReceiver outer;
    private final int upperLevel;
    private final Context context;

    private final int lowerLevel;

    BoostLockLaunchTask(BatteryReceiver outer, Context context, int upperLevel, int lowerLevel) {
        this.outer = outer;
        this.context = context;
        this.upperLevel = upperLevel;
        this.lowerLevel = lowerLevel;
    }

    public void run() {
        int interval = RemoteConfigManager.getInstance(context).getInterval();
        if (upperLevel >= lowerLevel) {
            if (interval >= lowerLevel && interval <= upperLevel) {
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
        } else if ((interval >= lowerLevel && interval <= 24) || (interval >= 0 && interval <= upperLevel)) {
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
}
