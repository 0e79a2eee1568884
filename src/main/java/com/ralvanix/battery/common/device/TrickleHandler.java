/*
 * Retries broadcasts that TrickleManager.broadcast failed to send and posted as message 400; if
 * sending fails again, another try is scheduled three seconds later.
 */
package com.ralvanix.battery.common.device;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class TrickleHandler extends Handler {
	final TrickleManager manager;

	TrickleHandler(TrickleManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 400 /* WHAT_BROADCAST */:
				Intent intent = (Intent) msg.obj;
				manager.broadcast(intent);
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
