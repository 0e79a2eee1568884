/*
 * Copies phone call state into the monitor's inCall flag, which the lock logic checks before
 * showing the lock screen. When a call starts ringing, it also broadcasts a request to end quick
 * charging.
 */
package com.ralvanix.battery.lock;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final LockStateMonitor monitor;

    CallStateListener(LockStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                // Idle is the only state that clears the flag; off-hook and ringing both set it.
                monitor.inCall = false;
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                monitor.inCall = true;
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                //来电
                monitor.inCall = true;
                //来电时主动关闭快充
                monitor.service.sendBroadcast(new Intent("com.bat.battery.action_finish_quick_charging"));
                break;
            default:
                break;
        }
    }
}
