package com.ralvanix.battery.common.device;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class TrickleHandler extends Handler {
	final TrickleManager outer;
	final TrickleManager manager;

	TrickleHandler(TrickleManager outer, TrickleManager manager) {
		this.outer = outer;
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
