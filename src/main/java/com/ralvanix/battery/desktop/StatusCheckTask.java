/*
 * Timer task that checks whether the launcher is in front and whether the float window exists. It
 * then posts show, hide or text-update work to the handler, so view changes run on the handler's
 * thread rather than the timer's.
 */
package com.ralvanix.battery.desktop;

import android.os.Handler;

import java.util.TimerTask;

/**
 *  定时器任务，用于判断何时需要隐藏与显示悬浮窗口
 */
class StatusCheckTask extends TimerTask {
    final WindowService service;
    private Handler handler;
    public StatusCheckTask(WindowService service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    /**
     * When the launcher is not in front and no window exists, none of the branches match and
     * nothing is posted.
     */
    @Override
    public void run() {
        // 判断当前界面是否是桌面，且没有显示悬浮窗，显示悬浮窗。
        if (service.isLauncherOnTop() && service.floatView == null) {
            handler.post(new WindowRefreshRunnable(this));
            // 判断当前界面不是桌面，且有悬浮窗显示，则移除悬浮窗。
        } else if (!service.isLauncherOnTop() && service.floatView != null) {
            handler.post(new HideWindowTask(this));
            // 判断当前界面是桌面，且有悬浮窗显示，则更新悬浮窗。
        } else if (service.isLauncherOnTop() && service.floatView != null) {
            handler.post(new UpdateTextTask(this));
        }
    }
}
