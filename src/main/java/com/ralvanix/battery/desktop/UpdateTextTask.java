package com.ralvanix.battery.desktop;

import android.widget.TextView;

class UpdateTextTask implements Runnable {
	final StatusCheckTask service;

	UpdateTextTask(StatusCheckTask service) {
		this.service = service;
	}

	@Override
	public void run() {
		((TextView) service.service.floatView.getContentView()).setText(WindowService
				.getMemoryPercent(service.service));
	}
}
