package com.ralvanix.battery.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.bratadex.marsdaemon.service.Service1;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.ralvanix.battery.common.BatterySupportService;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.desktop.NotificationBackgroundService;

/**
 * Process-wide entry point. The statics below are set first in onCreate, because helpers without a
 * Context (AppUtils, DeviceInfo, OrmDBHelper) read them.
 */
public class BatteryApplication extends Application {

    /**
     * All four refer to this one object; they are null until onCreate runs.
     */
    public static BatteryApplication instance;
    public static BatteryApplication application;
    public static Context appContext;
    public static Context context;

    /**
     * Nothing sets it, so it stays 0; BatterySupportService starts an analytics session only for 2
     * and 3.
     */
    public static int flag = 0;

    private Tracker tracker;
    private Activity lockActivity;

    public static BatteryApplication getInstance() {
        return instance;
    }

    /**
     * Nothing measures a drain rate, so this is 0 and SystemSettings falls back to the capacity
     * table.
     */
    public static double getDrainRate() {
        return 0.0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        application = this;
        appContext = this;
        context = this;

        // Each service's onCreate runs later on the main thread, after this method returns.
        startService(new Intent(this, BatterySupportService.class));
        // Keep-alive heartbeat, which restarts the support service every 10 minutes.
        startService(new Intent(this, Service1.class));
        // Schedules the daily optimize notification.
        startService(new Intent(this, NotificationBackgroundService.class));

        // Runs after the statics are set, because AppUtils reads them.
        AppUtils.updateTimelineUrl(this);
    }

    /**
     * Made once and reused.
     */
    public Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_GA_TRACKING_ID");
        }
        return tracker;
    }

    public void setLockActivity(Activity activity) {
        // The activity stays reachable from the application until this is called again.
        lockActivity = activity;
    }
}
