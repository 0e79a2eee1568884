package com.ralvanix.battery.main.act;

import android.os.Process;

/**
 * Ends the app's process; posted shortly after the main screen finishes on a second back press.
 */
class ExitRunnable implements Runnable {

    final MainActivity mainActivity;

    ExitRunnable (MainActivity activity) {
        super();
        mainActivity = activity;
    }

    @Override
    public void run () {
        // Ends the process at once; no further lifecycle callbacks run in it.
        Process.killProcess(Process.myPid());
    }

}
