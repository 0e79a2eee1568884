/*
 * Timer task that increments the activity's tick and sends it to timerHandler, unless onDestroy
 * has nulled the handler.
 */
package com.ralvanix.battery.cool.act;

import java.util.TimerTask;

class CounterTask extends TimerTask {

	final CoolActivity activity;

	CounterTask(CoolActivity act) {
		this.activity = act;
	}

	@Override
	public void run() {
		activity.tick++;
		if (activity.timerHandler != null) {
			activity.timerHandler.sendEmptyMessage(activity.tick);
		}
	}
}
