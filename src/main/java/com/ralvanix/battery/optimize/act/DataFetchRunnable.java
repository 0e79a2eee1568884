/*
 * Fetches text from TimelineConfig.timelineUrl through the activity's dataManager into newsData.
 * On any exception it prints the stack trace and leaves newsData unchanged.
 */
package com.ralvanix.battery.optimize.act;

import com.ralvanix.battery.common.TimelineConfig;

class DataFetchRunnable implements Runnable {
    final OptimizeActivity activity;

    DataFetchRunnable(OptimizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.newsData = activity.dataManager.fetchText(TimelineConfig.timelineUrl);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
