package com.bratadex.marsdaemon.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class Service1 extends Service {


    /**
     * Ten minutes in milliseconds. This sets only the first delay, because HeartbeatTask
     * reschedules itself with its own literal.
     */
    private final int delayMillis = 10 * 60 * 1000;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    Handler handler;

    private Runnable heartbeatTask;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
        heartbeatTask = new HeartbeatTask(this);
        handler.postDelayed(heartbeatTask, delayMillis);

    }

    @Override
    public void onDestroy() {
        // Drops the pending heartbeat so it stops firing and stops holding this service once it is
        // destroyed.
        handler.removeCallbacks(heartbeatTask);
        super.onDestroy();
    }


}
