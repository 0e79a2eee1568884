package com.ralvanix.battery.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the battery notification on each battery-change broadcast while it is enabled.
 */
class BatteryChangeReceiver extends BroadcastReceiver {

    final BatteryNotification notification;

    BatteryChangeReceiver(BatteryNotification notification) {
        super();
        this.notification = notification;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action check keeps update from reading battery extras off any other intent that
        // reaches this receiver.
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            notification.update(intent);
        }
    }
}
