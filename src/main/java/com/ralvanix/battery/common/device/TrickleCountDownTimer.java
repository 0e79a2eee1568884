/*
 * Counts down for TrickleManager and reports through its broadcast method. Each tick sends the
 * time left in whole minutes and saves it as "trickle_TIME"; the finish sends STOP_TRICKLE_ACTION,
 * which BatteryReceiver uses to clear running, then saves and broadcasts the finished flag with
 * the finish time.
 */
package com.ralvanix.battery.common.device;

import android.content.Intent;
import android.os.CountDownTimer;

public class TrickleCountDownTimer extends CountDownTimer {

	final TrickleManager manager;

	public TrickleCountDownTimer(TrickleManager manager, long count, long period) {
		super(count, period);
		this.manager = manager;
	}

	@Override
	public void onFinish() {
		manager.broadcast(new Intent(TrickleManager.STOP_TRICKLE_ACTION));
		manager.finished = true;
		AppUtils.putPref(manager.service, "config", "trickle_is_finish", manager.finished);

		Intent isfinishIntent = new Intent("syn_isfinish_action");
		isfinishIntent.putExtra("isfinish_extra", manager.finished);
		isfinishIntent.putExtra("finish_time_extra",System.currentTimeMillis());
		manager.broadcast(isfinishIntent);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		Intent countDownIntent = new Intent("update_countdown_action");
		int countdown=0;
		// Rounds up to whole minutes: 890000 ms left gives 14 plus 1 = 15, while exactly 840000
		// gives 14.
		if(millisUntilFinished%60000!=0){
			countdown=(int)((millisUntilFinished/60000)+1);
		}else{
			countdown=(int)(millisUntilFinished/60000);
		}
		countDownIntent.putExtra("countdown_extra", countdown);
		manager.broadcast(countDownIntent);
		AppUtils.putPref(manager.service, "config","trickle_TIME", countdown);
	}
}
