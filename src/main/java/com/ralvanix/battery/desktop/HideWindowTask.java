package com.ralvanix.battery.desktop;

/**
 * Takes the floating button and its menu off the screen; posted by StatusCheckTask.
 */
class HideWindowTask implements Runnable {
	final StatusCheckTask task;

	HideWindowTask(StatusCheckTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.service.hideFloatWindow();
	}
}
