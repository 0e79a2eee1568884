package com.ralvanix.battery.ads;

import android.content.Context;

import com.ralvanix.battery.common.device.DeviceInfo;

/**
 * Starts one remote config fetch. requestSource goes into the request as it is given. Public
 * because BatterySupportService (package common) creates it; ConfigFetchThread reads the fields.
 */
public class ConfigManager {
    final Context context;
    final int requestSource;

    public ConfigManager(Context context, int requestSource) {
        // Keeping the application context means the fetch thread holds no Activity that was passed
        // in.
        this.context = context.getApplicationContext();
        this.requestSource = requestSource;
    }

    /**
     * Does nothing without a network connection.
     */
    public void fetch() {
        // The network is checked once, before the thread starts.
        if (DeviceInfo.isNetworkConnected()) {
            new ConfigFetchThread(this).start();
        }
    }
}
