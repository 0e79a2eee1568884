/*
 * Runs on the main thread and turns each tick code from CounterTask into a step of the cooling
 * screen: 1 and 2 swap the icon, 3 calls goToFinish, and any other code does nothing.
 */
package com.ralvanix.battery.cool.act;

import android.os.Handler;
import android.os.Message;

import com.ralvanix.battery.R;

class CoolHandler extends Handler {
	final CoolActivity activity;

	CoolHandler(CoolActivity act) {
		this.activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.coolIcon.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.ico_cool_1));
			break;
		case 2:
			activity.coolIcon.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.ico_cool_2));
			break;
		case 3:
			activity.goToFinish();
			break;
		}
		super.handleMessage(msg);
	}
}
