package com.ralvanix.battery.desktop;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Schedules the next AlarmReceiver alarm one day ahead and stops. AlarmReceiver starts it again after
 * each notification, so the alarm repeats daily.
 */
public class NotificationBackgroundService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The same request code and FLAG_UPDATE_CURRENT give the same PendingIntent, so this alarm
		// replaces any earlier one instead of adding a second.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
				new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
		// RTC_WAKEUP wakes the device at the wall-clock time one day from now, and the alarm fires
		// once.
		alarmManager.set(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, pendingIntent);
		// stopSelf(startId) stops only if no later start has arrived. START_NOT_STICKY keeps the
		// system from restarting the service after a kill.
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
