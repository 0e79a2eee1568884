/*
 * Drives the lock screen's battery display from broadcasts. A battery change sets the percentage,
 * chooses the page and status texts from charging state and level, and fills the hours and minutes
 * fields with a time estimate. That estimate is remaining capacity while discharging, or time to
 * full while charging. The same branch then reloads an ad at the activity's shared index when
 * enough time has passed. Other actions update the trickle countdown, hide it when trickle stops,
 * or refresh the clock each minute.
 */
package com.ralvanix.battery.lock.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.common.device.SystemSettings;
import com.ralvanix.battery.main.BatteryApplication;

   class ScreenReceiver extends BroadcastReceiver {
	 final LockActivity activity;
   ScreenReceiver(LockActivity activity){
		 this.activity=activity;
   }

	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		// The action is compared with equals on the received value, so a broadcast with no action
		// would throw here.
		if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {

			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			// 充电方式
			int chargeMode = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			
			activity.batteryPercentText.setText(level + "%");
			
			// Starts as zero hours and zero minutes; while charging through a plug type other than
			// AC, USB or wireless it stays zero, and the display shows 00 and 00 unless the level
			// is 100.
			long[] hoursMinutes = new long[2];
			
			if (status != BatteryManager.BATTERY_STATUS_CHARGING
					&& status != BatteryManager.BATTERY_STATUS_FULL) {
				
				activity.setActivePage(-1);
				activity.chargeStatusText.setVisibility(View.GONE);
				activity.adPlaceholderText.setText(R.string.ads_boost_title);
				activity.adStatusText.setText(R.string.ads_boost_title);
				// While discharging, the estimate scales the per-capacity interval by the current
				// level, so a lower level gives a shorter remaining time.
				hoursMinutes = AppUtils.splitHoursMinutes(SystemSettings.getIntervalByCapacity(BatteryApplication.instance) * level);

			} else {

				activity.chargeStatusText.setVisibility(View.VISIBLE);
				activity.chargeStatusText.setText(SystemSettings.getStringForMode(
						chargeMode, context));
				activity.adPlaceholderText.setText(R.string.ma_text_continue);
				activity.adStatusText.setText(R.string.ma_text_continue);

				if (chargeMode == BatteryManager.BATTERY_PLUGGED_AC) {

					// AC charging multiplies the AC interval by the percent still missing; at
					// level 60 that is 40 intervals.
					hoursMinutes = AppUtils
							.splitHoursMinutes(SystemSettings
									.getIntervalForState(true) * (100 - level));

				} else if (chargeMode == BatteryManager.BATTERY_PLUGGED_USB
						|| chargeMode == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
					
					hoursMinutes = AppUtils
							.splitHoursMinutes(SystemSettings
									.getIntervalForState(false) * (100 - level));
				}
				
				
			   // Page 0 covers levels below 80, page 1 covers 80 to 99 and page 2 covers exactly
			   // 100. For example, a level of 85 selects page 1 and the continue text.
			   if(level<80) {
				activity.setActivePage(0);
				activity.adPlaceholderText.setText(R.string.ma_text_continue);
				activity.adStatusText.setText(R.string.ma_text_continue);
              }else if(level<100){
            	  activity.setActivePage(1);
            	  activity.adPlaceholderText.setText(R.string.ma_text_continue);
  				  activity.adStatusText.setText(R.string.ma_text_continue);
                }else{
              	activity.setActivePage(2);
  				activity.adPlaceholderText.setText(R.string.rate_us_review);
  				        activity.adStatusText.setText(R.string.rate_us_review);
  			}
				
			}
			
			activity.timeLayout.setVisibility(View.VISIBLE);
			
			// Zero hours is written as 00 without changing visibility; 1 to 9 hours are
			// zero-padded, as in 7 becoming 07, and 10 or more are shown as they are.
			if (hoursMinutes[0] == 0) {
				activity.hoursText.setText("00");
			} else if (hoursMinutes[0] < 10L) {
				activity.hoursText.setVisibility(View.VISIBLE);
				activity.hoursUnitText.setVisibility(View.VISIBLE);
				activity.hoursText.setText("0" + hoursMinutes[0]);
			} else {
				activity.hoursText.setVisibility(View.VISIBLE);
				activity.hoursUnitText.setVisibility(View.VISIBLE);
				activity.hoursText.setText("" + hoursMinutes[0]);
			}
			
			// Two-digit minutes skip the trickle handling; single-digit minutes are padded unless
			// the level is 100, where trickle preferences decide the text.
			if (hoursMinutes[1] < 10L) {
			    if (level != 100) {
					activity.minutesText.setText("0" + hoursMinutes[1]);
				} else {

					// at full charge the trickle countdown is shown until it finishes
					if ((Boolean) AppUtils.getPref(context,
							"config",
							"trickle_is_finish", Boolean.class, false)) {
						if (chargeMode == BatteryManager.BATTERY_PLUGGED_AC
								|| chargeMode == BatteryManager.BATTERY_PLUGGED_USB
								|| chargeMode == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
							activity.timeLayout.setVisibility(View.GONE);
						} else {
							activity.timeLayout.setVisibility(View.VISIBLE);
							if (hoursMinutes[1] >= 10L) {
								activity.minutesText.setText("" + hoursMinutes[1]);
							} else {
								activity.minutesText.setText("0" + hoursMinutes[1]);
							}
						}
                        activity.setActivePage(-1);
					} else {
						// When trickle is not finished, the stored trickle time replaces the
						// computed minutes, and 15 is used if nothing is stored.
						int trickleTime = (Integer) AppUtils.getPref(
								context, "config",
								"trickle_TIME", Integer.class,
								15);
						// Stored trickle time from 0 to 9 is padded and a negative value shows
						// "15".
						if (trickleTime < 10 && trickleTime >= 0) {
							activity.minutesText.setText("0" + trickleTime);
						} else if (trickleTime < 0) {
							activity.minutesText.setText("15");
						} else {
							activity.minutesText.setText(trickleTime+"");
						}
					}
				}
			} else {
				activity.minutesText.setText("" + hoursMinutes[1]);
			}
			
			activity.currentTime=System.currentTimeMillis();
			// Ads reload only when the configured interval has passed since the last load, the
			// activity is resumed and no load is in progress; lastAdTime is updated before loading
			// so a slow load is not started twice.
			if (( activity.currentTime -  activity.lastAdTime) >=  activity.adIntervalMillis && activity.resumed && !activity.adLoading) {
				activity.lastAdTime =  activity.currentTime;
				
				activity.loadAdAt(activity.adIndex);
				
			}
		}

		else if (action.equals("update_countdown_action")) {
			// Zero is shown as 01, 1 to 9 are padded, a negative value shows 15 and 10 or more are
			// shown unchanged.
			int countExtra = intent.getIntExtra(
					"countdown_extra", 0);

			if (countExtra == 0) {
				activity.minutesText.setText("01");
			} else if (countExtra < 10 && countExtra >= 0) {
				activity.minutesText.setText("0" + countExtra);
			} else if (countExtra < 0) {
				activity.minutesText.setText("15");
			} else {
				activity.minutesText.setText(countExtra+"");
			}
		} else if (action.equals("stop_trickle_action")) {
			// Ending trickle hides the time row and clears the active page, the same state used
			// once trickle is finished.
			activity.timeLayout.setVisibility(View.GONE);
			activity.setActivePage(-1);
		}else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
			// 每分钟变化就更新时间
			try {
				// Errors from the clock refresh are caught and printed so the receiver keeps
				// running.
				activity.updateClock();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if ("com.bat.battery.ACTION_SCREEN_BOOST".equals(intent.getAction())) {
			return;
		}
		
	}
}
