/*
 * Singleton that listens for screen on/off broadcasts, vendor flip-cover broadcasts and phone call
 * state. It keeps screenOn, coverOpen and inCall flags, which its receiver and call listener
 * update. The first getInstance call registers both listeners with the given service. release
 * clears the singleton and unregisters them, so the next getInstance registers again.
 */
package com.ralvanix.battery.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ralvanix.battery.common.BatterySupportService;

/**
 * 检测是否进行快充
 */
public class LockStateMonitor {
    private static LockStateMonitor instance = null;
    /**
     * The flags start as screen on, cover open and no call, until a broadcast or call event says
     * otherwise.
     */
    boolean coverOpen = true;
    boolean inCall = false;
    boolean screenOn = true;
    private final BroadcastReceiver receiver = new LockStateReceiver(this);
    PhoneStateListener phoneListener = new CallStateListener(this);
    BatterySupportService service;
    private TelephonyManager telephonyManager;

    private LockStateMonitor(BatterySupportService service) {
        this.service = service;
        coverOpen = true;
        inCall = false;
        screenOn = true;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction("com.samsung.cover.OPEN");
        intentFilter.addAction("com.samsung.ssrm.COVER_OPEN"); // 部分三星手机走这里！
        intentFilter.addAction("com.huawei.android.cover.STATE");
        intentFilter.addAction("com.lge.android.intent.action.ACCESSORY_COVER_EVENT");
        // The highest priority only affects ordering among receivers of ordered broadcasts.
        intentFilter.setPriority(Integer.MAX_VALUE);
        // Registering in the constructor keeps the receiver active for the life of this instance,
        // until release.
        service.registerReceiver(receiver, intentFilter);

        telephonyManager = (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Later calls return the existing instance and ignore their argument, so the monitor stays
     * tied to the first service passed in.
     */
    public static LockStateMonitor getInstance(BatterySupportService service) {
        if (instance != null) return instance;
        instance = new LockStateMonitor(service);
        return instance;
    }

    public boolean isInCall() {
        return inCall;
    }

    /**
     * Clears the singleton so the next getInstance builds a fresh one, and stops its phone
     * listener. Unregistering twice throws, which is caught.
     */
    public void release(){
        instance = null;
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        try {
            service.unregisterReceiver(receiver);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
