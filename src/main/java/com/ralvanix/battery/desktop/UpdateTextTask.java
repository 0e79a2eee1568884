/*
 * Runnable that replaces the float button's text with the current used-memory percentage from
 * WindowService.getMemoryPercent.
 */
package com.ralvanix.battery.desktop;

import android.widget.TextView;

class UpdateTextTask implements Runnable {
	final StatusCheckTask task;

	UpdateTextTask(StatusCheckTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		((TextView) task.service.floatView.getContentView()).setText(WindowService
				.getMemoryPercent(task.service));
	}
}
