/*
 * Opens LockActivity from the stored context as a new task. It is posted with a delay when boost
 * charging is on, and any launch failure is printed rather than thrown.
 */
package com.ralvanix.battery.lock;

import android.content.Context;
import android.content.Intent;

import com.ralvanix.battery.lock.act.LockActivity;

class BoostLockRunnable implements Runnable {
    final LockStateReceiver receiver;
    private final Context context;

    BoostLockRunnable(LockStateReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Intent it = new Intent();
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //启动快充页面
            it.setClass(context, LockActivity.class);
            context.startActivity(it);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }
}
