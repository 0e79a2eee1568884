/*
 * Posted to the handler by StatusCheckTask; shows the float window through the task's service.
 */
package com.ralvanix.battery.desktop;

class WindowRefreshRunnable implements Runnable {
    final StatusCheckTask task;
    WindowRefreshRunnable(StatusCheckTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        task.service.showFloatWindow();
    }
}
