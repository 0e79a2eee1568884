/*
 * Handles the broadcasts that LockStateMonitor registers for. On screen on, it may schedule
 * LockActivity two seconds later through one of three runnables. On screen off, it clears the
 * screen flag. On a vendor cover event, it updates coverOpen and, when the cover is closed,
 * broadcasts the finish-quick-charging action.
 */
package com.ralvanix.battery.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.ralvanix.battery.ads.RemoteConfigManager;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.main.BatteryApplication;

class LockStateReceiver extends BroadcastReceiver {
    final LockStateMonitor monitor;

    LockStateReceiver(LockStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BatteryApplication app = (BatteryApplication) monitor.service.getApplication();

        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            monitor.screenOn = true;

            boolean isCheckedCharge = (boolean) AppUtils.getPref(context, "config", "boost_charging", Boolean.class, false);// 是否开启快充
            int boostChargingBackup = AppUtils.getBoostChargingBackup(context);// 备用快充方案0/1
            // The lock screen is shown only while charging and not in a call. Boost charging
            // takes priority over the backup flag, and the timed check comes last.
            if (monitor.service.isCharging() && !monitor.isInCall()) {// 不在通话中时处理锁屏事件
                if (isCheckedCharge) {// 如果开启了快充
                    // A Handler created here binds to the current thread's looper. For a receiver
                    // registered without a handler, that is the main thread.
                    new Handler().postDelayed(new BoostLockRunnable(this, context), 2000);
                } else if (boostChargingBackup == 1) {
                    new Handler().postDelayed(new LockStartRunnable(this, context), 2000);
                } else {
                    // 网络可用，且快速充电功能关闭时才进行锁屏
                    if (AppUtils.isNetworkAvailable(context)) {
                        int start = AppUtils.getBoostChargingStart(context);
                        int end = AppUtils.getBoostChargingEnd(context);
                        // Equal start and end mean there is no window, so nothing is scheduled.
                        // For example, 8 and 8 skips, while 22 and 6 wraps past midnight.
                        if (start != end) {
                            // The refresh starts before the two-second delay;
                            // ConditionalLockRunnable reads the server hour only after that delay.
                            RemoteConfigManager.getInstance(context).refresh();
                            // End is passed before start to match the runnable's constructor
                            // order.
                            new Handler().postDelayed(new ConditionalLockRunnable(this, context, end, start), 2000);
                        }
                    }
                }
            }

        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            monitor.screenOn = false;
        } else if(action.equals("com.samsung.cover.OPEN")){ // 部分三星手机走这里！
            // A missing coverOpen extra reads as false, so the cover is then treated as closed.
            monitor.coverOpen = intent.getBooleanExtra("coverOpen", false);
            if (!monitor.coverOpen) {
                // Closing the cover ends quick charging through the same broadcast that a ringing
                // call sends.
                monitor.service.sendBroadcast(new Intent("com.bat.battery.action_finish_quick_charging"));
            }
        } else if(action.equals("com.samsung.ssrm.COVER_OPEN")){ // 部分三星手机走这里！
            monitor.coverOpen = intent.getBooleanExtra("coverOpen", false);
            if (!monitor.coverOpen) {
                monitor.service.sendBroadcast(new Intent("com.bat.battery.action_finish_quick_charging"));
            }
        }else if(action.equals("com.huawei.android.cover.STATE")){
            monitor.coverOpen = intent.getBooleanExtra("coverOpen", false);
            if (!monitor.coverOpen) {
                monitor.service.sendBroadcast(new Intent("com.bat.battery.action_finish_quick_charging"));
            }
        }else if(action.equals("com.lge.android.intent.action.ACCESSORY_COVER_EVENT")){
            // This vendor sends an int state where 0 means open; any other value, or a missing
            // extra read as 0, is handled accordingly, with nonzero counted as closed.
            monitor.coverOpen = intent.getIntExtra("com.lge.intent.extra.ACCESSORY_COVER_STATE", 0) == 0;
            if (!monitor.coverOpen) {
                monitor.service.sendBroadcast(new Intent("com.bat.battery.action_finish_quick_charging"));
            }
        }
    }
}
