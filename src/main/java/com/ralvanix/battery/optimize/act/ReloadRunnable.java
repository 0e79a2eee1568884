/*
 * Runnable whose only action is to call cleanNextGroup on the activity passed as its second
 * constructor argument.
 */
package com.ralvanix.battery.optimize.act;

class ReloadRunnable implements Runnable {
    final OptimizeActivity outerActivity;
    final OptimizeActivity activity;

    ReloadRunnable(OptimizeActivity outerActivity, OptimizeActivity activity) {
        this.outerActivity = outerActivity;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cleanNextGroup();
    }
}
