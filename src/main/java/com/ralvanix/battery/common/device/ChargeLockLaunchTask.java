/*
 * Posted by BatteryReceiver when the boost_charging setting is on; records last_charge_status 1,
 * then starts LockActivity with FLAG_ACTIVITY_NEW_TASK, which a non-Activity context needs to
 * start an activity.
 */
package com.ralvanix.battery.common.device;

import android.content.Context;
import android.content.Intent;

import com.ralvanix.battery.lock.act.LockActivity;

class ChargeLockLaunchTask implements Runnable {

	private final Context context;

	ChargeLockLaunchTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			PreferencesProvider
					.getRemoteStatPreferences(context).edit()
					.putInt("last_charge_status", 1).commit();
			Intent chargeIntent = new Intent();
			chargeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            chargeIntent.setClass(context, LockActivity.class);
			context.startActivity(chargeIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
