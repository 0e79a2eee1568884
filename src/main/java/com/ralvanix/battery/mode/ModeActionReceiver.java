/*
 * Handles the three action strings that PowerModeManager registers this receiver for. Smart mode
 * on resets lastLevel and starts battery monitoring, and smart mode off stops it; the monitoring
 * flag keeps either one from running twice. The alarm-driven init action starts monitoring, and
 * sets the alarm again if registration throws.
 */
package com.ralvanix.battery.mode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ModeActionReceiver extends BroadcastReceiver {
    final PowerModeManager manager;

    public ModeActionReceiver(PowerModeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("broadcast_smart_mode_on")) {
            if (!manager.monitoring) {
                // Clears the old baseline so the first reading after enabling is not compared with
                // a stale level.
                manager.lastLevel = -1;
                manager.startMonitoring();
            }
        } else if (action.equals("broadcast_smart_mode_off")) {
            if (manager.monitoring) {
                manager.stopMonitoring();
            }
        } else if (action.equals("schedule_power_init")) {
            try {
                manager.startMonitoring();
            }catch (Exception e){
                // Retries through the alarm, which sends this same action about 15 seconds later.
                manager.scheduleAlarm();
            }
        }
    }
}
