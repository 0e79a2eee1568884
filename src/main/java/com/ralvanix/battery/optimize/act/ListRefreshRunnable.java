/*
 * Runnable whose only action is to call cleanNextPackage on the activity passed as its second
 * constructor argument.
 */
package com.ralvanix.battery.optimize.act;

class ListRefreshRunnable implements Runnable {
    final OptimizeActivity outerActivity;
    final OptimizeActivity activity;

    ListRefreshRunnable(OptimizeActivity outerActivity, OptimizeActivity activity) {
        this.outerActivity = outerActivity;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cleanNextPackage();
    }
}
