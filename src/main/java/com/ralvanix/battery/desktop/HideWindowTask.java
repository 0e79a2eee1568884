package com.ralvanix.battery.desktop;

import android.view.View;

/**
 * Hides the floating button and its menu; posted by StatusCheckTask.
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
			service.service.floatView.setVisibility(View.GONE);
		}
		// floatView is nulled even if it was not shown, so later tasks must check for null.
		service.service.floatView = null;
	}
}
