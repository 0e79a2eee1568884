package com.ralvanix.battery.main.act;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * UI handler of the main screen. Message 18 carries the running-app count posted by
 * AppCountUpdater, which is kept here.
 */
class MainHandler extends Handler {

    final MainActivity mainActivity;
    int runningAppCount;

    MainHandler (MainActivity activity) {
        // Bound to the main looper, so the count is written on the UI thread even when sent from
        // another thread.
        super(Looper.getMainLooper());
        mainActivity = activity;
    }

    @Override
    public void handleMessage (Message msg) {
        if (msg.what == 18) {
            // obj must be an Integer; any other type throws ClassCastException.
            runningAppCount = (Integer) msg.obj;
        }
    }

}
