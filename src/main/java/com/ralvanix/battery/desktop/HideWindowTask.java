package com.ralvanix.battery.desktop;

/**
 * Takes the floating button and its menu off the screen; posted by StatusCheckTask.
 */
class HideWindowTask implements Runnable {
	final StatusCheckTask service;

	HideWindowTask(StatusCheckTask service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.service.hideFloatWindow();
	}
}
