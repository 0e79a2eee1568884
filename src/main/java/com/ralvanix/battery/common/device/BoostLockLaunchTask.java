/*
 * Starts LockActivity only when RemoteConfigManager's server hour falls inside the inclusive
 * window from startHour to endHour, recording last_charge_status 1 first.
 */
package com.ralvanix.battery.common.device;

import android.content.Context;
import android.content.Intent;

import com.ralvanix.battery.ads.RemoteConfigManager;
import com.ralvanix.battery.lock.act.LockActivity;

class BoostLockLaunchTask implements Runnable {
    private final int endHour;
    private final Context context;

    private final int startHour;

    BoostLockLaunchTask(Context context, int endHour, int startHour) {
        this.context = context;
        this.endHour = endHour;
        this.startHour = startHour;
    }

    public void run() {
        int serverHour = RemoteConfigManager.getInstance(context).getServerHour();
        // A same-day window applies when end >= start: start 8, end 22 launches for hours 8
        // through 22. Otherwise the window wraps midnight: start 22, end 6 launches for 22 or
        // later, or for 0 through 6, so hour 3 launches and hour 12 does not.
        if (endHour >= startHour) {
            if (serverHour >= startHour && serverHour <= endHour) {
                try {
                    // The flag is committed before startActivity, so a launch that throws still
                    // counts as done.
                    PreferencesProvider.getRemoteStatPreferences(context).edit().putInt("last_charge_status", 1).commit();
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(context, LockActivity.class);
                    context.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if ((serverHour >= startHour && serverHour <= 24) || (serverHour >= 0 && serverHour <= endHour)) {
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
