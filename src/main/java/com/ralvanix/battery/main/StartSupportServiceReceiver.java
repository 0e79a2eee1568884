package com.ralvanix.battery.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvanix.battery.common.BatterySupportService;

/**
 * Receives the keep-alive heartbeat "com.ralvanix.battery.start_support_service" and starts the
 * support service; a start of a running service only reaches its onStartCommand.
 */
public class StartSupportServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver runs on the main thread under a short time limit, so it only starts the
        // service and returns.
        context.startService(new Intent(context, BatterySupportService.class));
    }
}
