package com.bratadex.marsdaemon.service;

import android.content.Intent;

class HeartbeatTask implements Runnable {
	final Service1 service;

	HeartbeatTask(Service1 service) {
		this.service = service;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setAction("com.ralvanix.battery.start_support_service");
		// The intent has only an action, so every receiver registered for that action gets it.
		service.sendBroadcast(intent);
		// reschedule every ten minutes
		service.handler.postDelayed(this, 600000L);
	}

}
