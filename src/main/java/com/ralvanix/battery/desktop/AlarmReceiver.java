/*
 * On each broadcast it posts a notification and then starts NotificationBackgroundService. Tapping
 * the notification opens StartupActivity in a fresh task, with extras that name the notification
 * as the source and OptimizeActivity as the target. The notification id is fixed at 12222, so a
 * repeat broadcast replaces the earlier notification instead of adding another.
 */
package com.ralvanix.battery.desktop;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.device.TrickleManager;
import com.ralvanix.battery.main.act.StartupActivity;
import com.ralvanix.battery.optimize.act.OptimizeActivity;

public class AlarmReceiver extends BroadcastReceiver {

	private void showNotification(Context context, Intent intent)
	{
		final Intent i = new Intent(context, StartupActivity.class);
		// Together with NEW_TASK, CLEAR_TASK clears any existing task of that activity, so
		// StartupActivity starts as its root.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		i.putExtra("from", "notification");
		i.putExtra("to", OptimizeActivity.class.getSimpleName());

		// Request code 4 with FLAG_UPDATE_CURRENT keeps a single PendingIntent and refreshes its
		// extras on each broadcast.
		final PendingIntent mClick = PendingIntent.getActivity(context,
				4, i, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new NotificationCompat.Builder(context)
				.setTicker(context.getString(R.string.high_optimize))
				.setSmallIcon(R.drawable.app_icon)
				.setLargeIcon(
						BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.app_icon))
				.setContentTitle(context.getString(R.string.high_optimize))
				.setContentText(
						context.getString(R.string.high_optimize_note)).setAutoCancel(true)
				.setOngoing(false)

				.setSound(TrickleManager.getRingtoneUri())

				.setVibrate(new long[] { 500, 200 })

				.setContentIntent(mClick).build();
		notificationManager.notify(12222, notification);

		// 启动通知后台服务
		context.startService(new Intent(context, NotificationBackgroundService.class));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		showNotification(context, intent);
	}

}
