/*
 * On each broadcast it receives, unregisters the activity's screen receiver and then finishes the
 * LockActivity it was built with.
 */
package com.ralvanix.battery.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvanix.battery.lock.act.LockActivity;

public class LockFinishReceiver extends BroadcastReceiver {
    private LockActivity activity;

    public LockFinishReceiver(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.unregisterScreenReceiver();
        activity.finish();
    }
}
