package com.ralvanix.battery.common;

import android.content.Context;

/**
 * Starts one IP location fetch; the reply lands in config/location_info.
 */
class ServiceHolder {
    final Context context;

    ServiceHolder(Context context) {
        // Only the application context is kept, so the thread holds no Activity.
        this.context = context.getApplicationContext();
    }

    void fetchLocation() {
        new LocationFetchThread(this).start();
    }
}
