/*
 * Opens LockActivity only if the server-supplied hour falls in an inclusive window from startHour
 * to endHour. The window may wrap past midnight.
 */
package com.ralvanix.battery.lock;

import android.content.Context;
import android.content.Intent;

import com.ralvanix.battery.ads.RemoteConfigManager;
import com.ralvanix.battery.lock.act.LockActivity;

class ConditionalLockRunnable implements Runnable {
    final LockStateReceiver receiver;
    private final Context context;
    private final int endHour;
    private final int startHour;

    /**
     * The constructor takes end before start, so callers must pass the arguments in that order.
     */
    ConditionalLockRunnable(LockStateReceiver receiver, Context context, int endHour, int startHour) {
        this.receiver = receiver;
        this.context = context;
        this.endHour = endHour;
        this.startHour = startHour;
    }

    @Override
    public void run() {
        // The hour comes from RemoteConfigManager, not from the device clock.
        int currentHour = RemoteConfigManager.getInstance(context).getServerHour();
        if (endHour >= startHour) {
            // Example: with start 9 and end 17, hours 9 through 17 show the screen and hour 18
            // does not.
            if (currentHour >= startHour && currentHour <= endHour) {
                Intent it = new Intent();
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //启动快充页面
                it.setClass(context, LockActivity.class);
                context.startActivity(it);
            }
        } else {
            // Wrapping window example: with start 22 and end 6, hours 22 and later or 0 through 6
            // match, so hour 12 shows nothing.
            if ((currentHour >= startHour && currentHour <= 24) || (currentHour >= 0 && currentHour <= endHour)) {
                Intent it = new Intent();
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //启动快充页面
                it.setClass(context, LockActivity.class);
                context.startActivity(it);
            }

        }
    }
}
