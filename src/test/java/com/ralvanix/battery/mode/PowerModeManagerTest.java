package com.ralvanix.battery.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.common.BatterySupportService;
import com.ralvanix.battery.common.db.ModeBean;
import com.ralvanix.battery.common.db.OrmDBHelper;
import com.ralvanix.battery.mode.act.ModeReminderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class PowerModeManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private ServiceController<BatterySupportService> service;

    @After
    public void stopService() {
        // Each test creates its own service, and it is destroyed here.
        service.destroy();
    }

    private Intent levelTo(int level) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // This drains every started activity and returns the first reminder, skipping any others.
        // Once drained, a start is not seen by a later call. It returns null when no reminder was
        // started.
        while ((started = shadowApp.getNextStartedActivity()) != null) {
            if (ModeReminderActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    private void use(ModeBean used, ModeBean other) {
        // Exactly one of the two modes is marked in use before both are inserted.
        used.isUsed = true;
        other.isUsed = false;
        OrmDBHelper.getHelper().getSaverModeBeanDao().insert(used);
        OrmDBHelper.getHelper().getSaverModeBeanDao().insert(other);
    }

    // Job 3: the service's manager watches the level while smart saver is on
    @Test
    public void reminderOpensAtEightyRisingAndAtThresholdFalling() {
        // Releasing the helper makes the service seed a fresh database.
        OrmDBHelper.release();
        // The 30 % threshold is stored before the service is created.
        app.getSharedPreferences("config", 0).edit().putInt("smart_mode_percent", 30).commit();
        service = Robolectric.buildService(BatterySupportService.class).create();
        // Two idle seconds let the service finish its startup work before the modes are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ModeBean prolong = OrmDBHelper.getHelper().getSaverModeBeanDao().getProlongSaverModeBean();
        ModeBean standard = OrmDBHelper.getHelper().getSaverModeBeanDao().getDefaultSaverModeBean();

        use(prolong, standard);
        assertNull(levelTo(78));
        assertNull(levelTo(79));
        Intent reminder = levelTo(80);
        assertEquals("80%", reminder.getStringExtra("condition"));
        assertEquals(standard.key, reminder.getLongExtra("mode_id", -1));
        assertEquals(prolong.key, reminder.getLongExtra("current_mode_id", -1));
        // The reminder comes from a service context, which needs FLAG_ACTIVITY_NEW_TASK to start
        // an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, reminder.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // Dropping back below 80 does not fire again.
        assertNull(levelTo(79));

        use(standard, prolong);
        // Falling to 31 stays silent; only reaching the threshold of 30 fires.
        assertNull(levelTo(31));
        reminder = levelTo(30);
        assertEquals("30%", reminder.getStringExtra("condition"));
        assertEquals(prolong.key, reminder.getLongExtra("mode_id", -1));
        assertEquals(standard.key, reminder.getLongExtra("current_mode_id", -1));

        // smart saver off: no more reminders
        app.sendBroadcast(new Intent("broadcast_smart_mode_off"));
        shadowOf(Looper.getMainLooper()).idle();
        // Both levels that fired before stay silent once smart saver is off.
        assertNull(levelTo(31));
        assertNull(levelTo(30));
    }
}
