package com.ralvanix.battery.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.R;
import com.ralvanix.battery.main.act.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(AppTestRunner.class)
public class AlarmReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void alarmPostsTheOptimizeNotificationAndTheServiceItStartsSetsTheNextAlarmADayOn() {
        // Clearing first makes getNextStartedService return the service this receiver starts, not
        // one from earlier setup.
        shadowOf(app).clearStartedServices();

        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));

        // Looked up by the id the receiver posts with; a different id gives no notification.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(12222);
        assertEquals(app.getString(R.string.high_optimize), shadowOf(notification).getContentTitle());
        assertEquals(app.getString(R.string.high_optimize_note), shadowOf(notification).getContentText());
        // A tap opens StartupActivity, which is told the real target through "to".
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartupActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("notification", tap.getStringExtra("from"));
        assertEquals("OptimizeActivity", tap.getStringExtra("to"));

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationBackgroundService.class.getName(), started.getComponent().getClassName());
        // These bracket the service start, so the alarm must be exactly one day after some moment
        // within it.
        long before = System.currentTimeMillis();
        Robolectric.buildService(NotificationBackgroundService.class, started).create().startCommand(0, 1);
        long after = System.currentTimeMillis();

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= before + AlarmManager.INTERVAL_DAY
                && alarm.getTriggerAtMs() <= after + AlarmManager.INTERVAL_DAY);
        // The alarm fires this same receiver again, so the cycle repeats each day.
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
