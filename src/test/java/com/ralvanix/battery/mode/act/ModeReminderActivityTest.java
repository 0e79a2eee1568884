package com.ralvanix.battery.mode.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.R;
import com.ralvanix.battery.common.BatterySupportService;
import com.ralvanix.battery.common.db.OrmDBHelper;
import com.ralvanix.battery.main.act.StartupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(AppTestRunner.class)
public class ModeReminderActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void seedModes() throws Exception {
        // The settings below are written before initSaverModes runs, because the seeded modes take
        // their snapshot of them. With manual brightness at 255 and a 15000 ms timeout, the
        // reminder shows 20% brightness and hides the timeout row.
        OrmDBHelper.release();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        // initSaverModes is private, so the test calls it by reflection on a new service instance
        // without starting the service. Renaming it or changing its parameters makes
        // getDeclaredMethod throw NoSuchMethodException.
        Method seed = BatterySupportService.class.getDeclaredMethod("initSaverModes", Context.class);
        seed.setAccessible(true);
        seed.invoke(new BatterySupportService(), app);
        // after the snapshot: Wi-Fi off, which the saver mode would turn on
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
    }

    /**
     * Opens a reminder that proposes the prolong mode while the default mode is current. setup()
     * runs create, start and resume, so the views are ready when it returns.
     */
    private ModeReminderActivity open() {
        Intent intent = new Intent(app, ModeReminderActivity.class)
                .putExtra("type", 1).putExtra("condition", "40%")
                .putExtra("mode_id", OrmDBHelper.getHelper().getSaverModeBeanDao().getProlongSaverModeBean().key)
                .putExtra("current_mode_id", OrmDBHelper.getHelper().getSaverModeBeanDao().getDefaultSaverModeBean().key);
        return Robolectric.buildActivity(ModeReminderActivity.class, intent).setup().get();
    }

    private String text(ModeReminderActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // Job 4: what would change, boost switch, ignore, more -> StartupActivity -> ModeActivity
    @Test
    public void reminderListsChangesAndItsButtonsWork() {
        ModeReminderActivity reminder = open();
        assertEquals(app.getString(R.string.mode_reminder_condition) + ": 40%", text(reminder, R.id.mode_reminder_condition));
        assertEquals(app.getString(R.string.mode_reminder_name) + ": " + app.getString(R.string.battery_saver),
                text(reminder, R.id.mode_reminder_mode_text));
        assertEquals("20%", text(reminder, R.id.mode_reminder_lightness_text));
        assertEquals(View.GONE, reminder.findViewById(R.id.mode_reminder_timeout_row).getVisibility());
        assertEquals(View.VISIBLE, reminder.findViewById(R.id.mode_reminder_wifi_row).getVisibility());
        assertEquals(app.getString(R.string.mode_off), text(reminder, R.id.mode_reminder_wifi_text));
        assertEquals("10s", text(reminder, R.id.mode_reminder_button_countdown));

        reminder.findViewById(R.id.mode_reminder_boost_switch).performClick();
        assertTrue(app.getSharedPreferences("config", 0).getBoolean("boost_charging", false));
        assertEquals(View.VISIBLE, reminder.findViewById(R.id.mode_reminder_boost_hint_layout).getVisibility());
        reminder.findViewById(R.id.mode_reminder_ignore_button).performClick();
        assertTrue(reminder.isFinishing());

        // A fresh reminder starts with the hint hidden even though boost_charging is now stored as
        // true. The hint therefore follows the click, not the saved flag.
        reminder = open();
        assertEquals(View.GONE, reminder.findViewById(R.id.mode_reminder_boost_hint_layout).getVisibility());
        reminder.findViewById(R.id.mode_reminder_more_button).performClick();
        Intent startup = shadowOf(reminder).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), startup.getComponent().getClassName());
        // The reminder finishes only after some main-looper time has run, so isFinishing is
        // checked after idling 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(reminder.isFinishing());

        // The splash is built from the exact intent the reminder started. After 3 s of looper time
        // it forwards to ModeActivity and passes on where the user came from.
        StartupActivity splash = Robolectric.buildActivity(StartupActivity.class, startup).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ModeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ModeReminderActivity", next.getStringExtra("from"));
    }
}
