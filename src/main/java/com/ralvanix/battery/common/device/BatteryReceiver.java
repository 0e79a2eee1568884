/*
 * Reacts to battery broadcasts for TrickleManager, reading and writing its package-private fields
 * directly. While charging or full, reaching level 100 starts the 15-minute countdown if it is not
 * already running, and any level below 100 resets it; the running flag is written back to
 * "countdown_timer_state". When a charger is attached and no lock launch is recorded since the
 * last unplug, it posts one of three launch tasks two seconds later, but only while a home screen
 * is in front. Unplugging writes the record back to 0.
 */
package com.ralvanix.battery.common.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Handler;

import com.ralvanix.battery.ads.RemoteConfigManager;

/** 广播接收者 **/
class BatteryReceiver extends BroadcastReceiver {
	final TrickleManager manager;

	BatteryReceiver(TrickleManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
			// 以下是关于计算断电计时器更新以及变更电池状态的相关变量
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

			// 如果正在充电或将满电
			if (status == BatteryManager.BATTERY_STATUS_CHARGING|| status == BatteryManager.BATTERY_STATUS_FULL) { 
				// Taken from preferences rather than the in-memory value, so a state saved before
				// a restart still prevents a second start at level 100.
				manager.running = (Boolean) AppUtils.getPref(context,
						"config", "countdown_timer_state",Boolean.class, false);				
				// 当电量值刚好达到100并还没启动计时器时
				if (level == 100 && !manager.running) {
					manager.startCountdown();
					AppUtils.putPref(context, "config", "countdown_timer_state",manager.running);					
				} else if (level != 100) {
					// 指定小于100的电量值
					manager.resetTrickle();
					AppUtils.putPref(context, "config", "countdown_timer_state",manager.running);
				}
			} else {
				// Off the charger, a level below 100 resets the countdown; at 100 a running
				// countdown is cancelled without replacing the timer.
				if (level != 100) {
					manager.resetTrickle();
				} else if (manager.countDownTimer != null) {
					// 停止倒计时
					manager.countDownTimer.cancel();
					manager.running = false;
				}
				AppUtils.putPref(context, "config", "countdown_timer_state", manager.running);
			}

			manager.lastChargeStatus = PreferencesProvider
					.getRemoteStatPreferences(context).getInt("last_charge_status", 0);

			// 当前充电状态
			if (plugged == BatteryManager.BATTERY_PLUGGED_AC
					|| plugged == BatteryManager.BATTERY_PLUGGED_USB
					|| plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
				manager.charging = true;
				// 获取接电锁、接电加速用户设置
				boolean boostCharging = (Boolean) AppUtils.getPref(context, "config", "boost_charging", Boolean.class, false);			   
				int boostChargingStat=AppUtils.getBoostChargingBackup(context);

				// Each launch task writes 1 before starting LockActivity and unplugging writes 0
				// back, so after a launch this branch is skipped until the charger is removed.
				if (manager.lastChargeStatus == 0) {
					manager.homePackages = manager.loadHomePackages();
					// 判断桌面是否在前台
					final boolean home = manager.isHomeForeground();

					if (home) {
						if (boostCharging) {
							// 启动充电锁
							new Handler().postDelayed(new ChargeLockLaunchTask(context), 2000); 
						} else if(boostChargingStat==1){
							new Handler().postDelayed(new ChargeLockRetryTask(context), 2000);
						} else if(AppUtils.isNetworkAvailable(context)){
							// 获取接电加速用户设置
							int start = AppUtils.getBoostChargingStart(context); 
							int end = AppUtils.getBoostChargingEnd(context);
							if (start != end) {
								// 刷新远程配置
								RemoteConfigManager.getInstance(context).refresh();
								// Arguments go as end then start to match the task's (context,
								// endHour, startHour) constructor; a start equal to end skips the
								// launch.
								new Handler().postDelayed(new BoostLockLaunchTask(context, end, start), 2000); 
							}
						}
					}
				}
			} else {
				// 未接电线
				manager.charging = false; 
				// 0未充电
				PreferencesProvider.getRemoteStatPreferences(context).edit().putInt("last_charge_status", 0).commit(); 
			}
		} else if (action.equals(TrickleManager.STOP_TRICKLE_ACTION)) {
			// 停止倒计时
			manager.running = false;
			AppUtils.putPref(context, "config", "countdown_timer_state", manager.running);
		} else if (action
				.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String systemdialogs = intent.getStringExtra("reason");
			if ((systemdialogs != null)	&& systemdialogs.equals("homekey")) {
				context.sendBroadcast(new Intent("com.bat.battery.ACTION_SCREEN_BOOST"));
			}
		}
	}
}
