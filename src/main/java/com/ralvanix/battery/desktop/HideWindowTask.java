package com.ralvanix.battery.desktop;

import android.content.Context;
import android.view.WindowManager;

/**
 * Takes the floating button and its menu off the screen (their windows are removed); posted by
 * StatusCheckTask.
 */
class HideWindowTask implements Runnable {
	final StatusCheckTask service;

	HideWindowTask(StatusCheckTask service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (service.service.circleMenu!=null && service.service.circleMenu.isOpen())
			service.service.circleMenu.close(false);

		if (service.service.floatView!=null && service.service.floatView.isShown()) {
			((WindowManager) service.service.getSystemService(Context.WINDOW_SERVICE)).removeView(service.service.floatView);
		}
		// floatView is nulled even if it was not shown, so later tasks must check for null.
		service.service.floatView = null;
	}
}
