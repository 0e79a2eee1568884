/*
 * Turns broadcasts into the charging screen's state by writing ChargeActivity's package-visible
 * views and fields directly. The battery-changed path sets the percentage and icon, picks the
 * status text and highlighted step, and fills hours and minutes from an estimate. It then may
 * start an ad round using the same interval and adLoading check as onResume. The two trickle
 * actions touch only the minutes text, the time layout and the step highlight. The activity
 * registers it only in onResume, after initViews has run.
 */
package com.ralvanix.battery.charge.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.common.device.SystemSettings;
import com.ralvanix.battery.main.BatteryApplication;

/**
 * Updates the charging screen from battery broadcasts and from the trickle countdown and
 * trickle-stop actions.
 */
class ChargeReceiver extends BroadcastReceiver {

	final ChargeActivity activity;

	ChargeReceiver(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
			// Starts as {0, 0} and stays that way when charging on a plugged type other than AC,
			// USB or wireless. Below 100% that hides the hours and shows minutes "00".
			long[] timeArray = new long[2];
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0); // 当前电池电量级别
			int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			// The level is used directly as the percentage and drives every estimate below.
			int percent = level;
			activity.batteryPercentText.setText(percent + "%");
			// A level of 15 or lower switches to the low-battery drawable.
			if (level <= 15) {
				activity.batteryIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.battery_charge_low));
			} else {
				activity.batteryIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.battery_charge_animator));
			}
			if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
				activity.chargeTypeText.setVisibility(View.VISIBLE);
				activity.chargeTypeText.setText(SystemSettings.getStringForMode(plugged, context)); // 显示当前充电模式
				activity.statusText.setText(R.string.charge_charging);
				// Time to full is a per-percent interval times the missing percent, with separate
				// intervals for AC and for USB or wireless. At 60% on AC it is 40 times
				// getIntervalForState(true), split into hours and minutes.
				if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
					timeArray = AppUtils.splitHoursMinutes(SystemSettings.getIntervalForState(true) * (100 - percent));
				} else if (plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
					timeArray = AppUtils.splitHoursMinutes(SystemSettings.getIntervalForState(false) * (100 - percent));
				}
				// Thresholds: below 80 highlights step 0, 80 to 99 highlights step 1, and 100
				// highlights step 2 with the full-state text.
				activity.batteryIcon.startAnimation(activity.pulseAnimation);
				// 根据百分比高亮不同的步骤
				if (percent < 80) {
					// 高亮第一条
					activity.highlightStep(0);
					activity.statusText.setText(R.string.charge_charging);
				} else if (percent < 100) {
					// 高亮第二条
					activity.highlightStep(1);
					activity.statusText.setText(R.string.charge_charging);
				} else {
					// 高亮第三条
					activity.highlightStep(2);
					activity.statusText.setText(R.string.charge_full_state);
				}
			} else {// 未充电
				activity.pulseAnimation.cancel();
				activity.highlightStep(-1);
				activity.chargeTypeText.setVisibility(View.INVISIBLE);
				activity.statusText.setText(R.string.charge_disconnected);
				// Unplugged, the estimate is time remaining: the current percent times a
				// capacity-based interval.
				timeArray = AppUtils.splitHoursMinutes((percent) * SystemSettings.getIntervalByCapacity(BatteryApplication.instance));
			}

			// 首先让充电时间布局可见，提示文本不可见
			activity.timeLayout.setVisibility(View.VISIBLE);
			activity.hintText.setVisibility(View.GONE);
			// 设置小时和分钟
			if (timeArray[0] == 0) {
				activity.hoursText.setVisibility(View.GONE);
				activity.hoursUnitText.setVisibility(View.GONE);
			} else if (timeArray[0] < 10) {
				activity.hoursText.setVisibility(View.VISIBLE);
				activity.hoursUnitText.setVisibility(View.VISIBLE);
				activity.hoursText.setText("0" + timeArray[0]);
			} else {
				activity.hoursText.setVisibility(View.VISIBLE);
				activity.hoursUnitText.setVisibility(View.VISIBLE);
				activity.hoursText.setText(timeArray[0] + "");
			}
			if (timeArray[1] >= 10) {
				activity.minutesText.setText(timeArray[1] + "");
			} else {
				// At 100% with fewer than ten estimated minutes, the minutes field shows trickle
				// state instead of the estimate.
				if (percent != 100) {
					activity.minutesText.setText("0" + timeArray[1]);
				} else {
					// The trickle_is_finish pref, false by default, chooses between the finished
					// and the running trickle display.
					if ((Boolean) AppUtils.getPref(context, "config", "trickle_is_finish", Boolean.class, false)) {
						// 电滴已经结束
						if (plugged != BatteryManager.BATTERY_PLUGGED_AC && plugged != BatteryManager.BATTERY_PLUGGED_USB && plugged != BatteryManager.BATTERY_PLUGGED_WIRELESS) {
							// 未挂电源，显示剩余时间
							activity.timeLayout.setVisibility(View.VISIBLE);
							activity.hintText.setVisibility(View.GONE);
							if (timeArray[1] >= 10) {
								activity.minutesText.setText(timeArray[1] + "");
							} else {
								activity.minutesText.setText("0" + timeArray[1]);
							}
						} else {
							// 挂电源，隐藏计时
							activity.timeLayout.setVisibility(View.GONE);
						}
						// 高亮星星文字都不要
						activity.highlightStep(-1);
					} else {
						// 若电滴没有结束，则继续电滴进程,显示电滴倒计时的分钟
						int minuteTrickle = (Integer) AppUtils.getPref(context, "config", "trickle_TIME", Integer.class, 15);
						// trickle_TIME defaults to 15. Values 0 to 9 are zero-padded and negatives
						// show "15", so a stored 7 shows "07" and -3 shows "15".
						if (minuteTrickle < 10 && minuteTrickle >= 0) {
							activity.minutesText.setText("0" + minuteTrickle);
						} else if (minuteTrickle < 0) {
							activity.minutesText.setText("15");
						} else {
							activity.minutesText.setText(minuteTrickle + "");
						}
					}
				}
			}

			// 判断广告是否可以再加载
			activity.currentTime = System.currentTimeMillis();
			// Unlike onResume, adIndex is not reset here, so the partner at the current position
			// is tried again.
			if (activity.currentTime - activity.lastAdTime >= activity.intervalMillis) {
				if (!activity.adLoading) {
					// Written before loading so that later broadcasts within the interval are
					// ignored.
					activity.lastAdTime = activity.currentTime;
					activity.loadAdPartner(activity.adIndex);
				}
			}
		} else if (action.equals("update_countdown_action")) {
			int countdown = intent.getIntExtra("countdown_extra", 0);
			// A zero or missing extra shows "01". Values 1 to 9 are zero-padded, negatives show
			// "15", and 10 or more are shown as they are.
			if (countdown == 0) {
				activity.minutesText.setText("01"); // 恢复倒计时
			} else {
				if (countdown < 10 && countdown >= 0) {
					activity.minutesText.setText("0" + countdown);
				} else if (countdown < 0) {
					activity.minutesText.setText("15");
				} else {
					activity.minutesText.setText(countdown + "");
				}
			}
		} else if (action.equals("stop_trickle_action")) {
			// Hides the time and dims every step; a later battery broadcast may show them again.
			activity.timeLayout.setVisibility(View.GONE);
			activity.highlightStep(-1); // 结束后不在闪烁任何步骤
		}
	}

}
