package com.ralvanix.battery.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;

import com.bratadex.marsdaemon.service.Service1;
import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.R;
import com.ralvanix.battery.ads.RemoteConfigManager;
import com.ralvanix.battery.common.db.ModeBean;
import com.ralvanix.battery.common.db.OrmDBHelper;
import com.ralvanix.battery.common.state.Flag;
import com.ralvanix.battery.lock.act.LockActivity;
import com.ralvanix.battery.main.act.StartupActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(AppTestRunner.class)
public class ServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final SharedPreferences config = app.getSharedPreferences("config", 0);
    private ServiceController<BatterySupportService> controller;

    @Before
    public void freshProcessState() throws Exception {
        // The helper and the interstitial manager are process statics; each test has a new app.
        OrmDBHelper.release();
        // Cleared by reflection because the service only creates a manager when none exists.
        setStatic(BatterySupportService.class, "interstitialManager", null);
    }

    @After
    public void stopService() {
        if (controller != null) {
            // Job 3 sets controller to null after its own destroy, so the service is never
            // destroyed twice.
            controller.destroy();
        }
        com.facebook.ads.InterstitialAd.testFill = false;
    }

    private BatterySupportService createService() {
        controller = Robolectric.buildService(BatterySupportService.class).create();
        return controller.get();
    }

    /**
     * Writes a private static field. The target is null because the field belongs to the class,
     * not an instance.
     */
    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private void battery(int status, int level, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, 312);
        // The broadcast is sticky, so a service created afterwards still sees this state when it
        // registers. The temperature is in tenths of a degree Celsius: 312 is 31.2 °C.
        app.sendStickyBroadcast(intent);
        // Runs the receivers now, so each call's effects are visible on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Broadcasts pile up over the whole test, so counts include everything sent since the app
     * began.
     */
    private List<Intent> sent(String action) {
        List<Intent> list = new ArrayList<>();
        for (Intent i : shadowApp.getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                list.add(i);
            }
        }
        return list;
    }

    // Job 1
    @Test
    public void appStartsServiceAndHeartbeatRestartsIt() throws Exception {
        List<String> started = new ArrayList<>();
        Intent intent;
        // Drains every queued start, so the check does not depend on the order services start in.
        while ((intent = shadowApp.getNextStartedService()) != null) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.contains(BatterySupportService.class.getName()));
        assertTrue(started.contains(Service1.class.getName()));

        Robolectric.buildService(Service1.class).create();
        // Ten minutes on the looper clock yield exactly one heartbeat broadcast.
        idle(Duration.ofMinutes(10));
        List<Intent> beats = sent("com.ralvanix.battery.start_support_service");
        assertEquals(1, beats.size());
        // Robolectric does not deliver to manifest receivers: resolve and run the one declared
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(beats.get(0), 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance())
                .onReceive(app, beats.get(0));
        intent = shadowApp.getNextStartedService();
        assertNotNull(intent);
        assertEquals(BatterySupportService.class.getName(), intent.getComponent().getClassName());
    }

    // Job 2
    @Test
    public void firstStartSeedsProlongAndDefaultModesOnce() {
        // A brightness of 128 of 255 is stored as 50, since 128 / 255 × 100 ≈ 50. The timeout of
        // 30000 ms is stored as 30 s. The prolong mode's 20 and 15 are fixed values.
        Settings.System.putInt(app.getContentResolver(), "screen_brightness", 128);
        Settings.System.putInt(app.getContentResolver(), "screen_off_timeout", 30000);
        createService();

        ModeBean prolong = OrmDBHelper.getHelper().getSaverModeBeanDao().getProlongSaverModeBean();
        ModeBean snapshot = OrmDBHelper.getHelper().getSaverModeBeanDao().getDefaultSaverModeBean();
        assertEquals(app.getString(R.string.battery_saver), prolong.modeName);
        assertEquals(20, prolong.lightness);
        assertEquals(15, prolong.timeOut);
        assertFalse(prolong.isUsed);
        assertEquals(app.getString(R.string.default_cn), snapshot.modeName);
        assertEquals(50, snapshot.lightness);
        assertEquals(30, snapshot.timeOut);
        assertTrue(snapshot.isUsed);

        controller.destroy();
        // A second start finds both modes already there and adds none, so the count stays 2.
        createService();
        assertEquals(2, OrmDBHelper.getHelper().getSaverModeBeanDao().getSaverModeBeanCount());
    }

    private Notification shownNotification() {
        List<Notification> all = shadowOf((NotificationManager)
                app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return all.isEmpty() ? null : all.get(0);
    }

    private String shownText() {
        return shownNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private void postFlag(boolean enabled) throws InterruptedException {
        Flag flag = new Flag();
        flag.setEnabled(enabled);
        EventBus.getDefault().post(flag);
        // delivered on an EventBus background thread; a sticky delivery comes back on the main looper
        for (int i = 0; i < 50 && (shownNotification() == null) == enabled; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // Job 3
    @Test
    public void notificationFollowsBatteryAndSettingsSwitch() throws Exception {
        // Sent before the service exists, so its first notification already shows 80%.
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 80, 0);
        createService();
        idle(Duration.ofSeconds(1));
        Notification n = shownNotification();
        assertNotNull(n);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Battery 80%", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Output for reading only; nothing checks it.
        System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT)
                + " | " + n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT));

        battery(BatteryManager.BATTERY_STATUS_CHARGING, 75, BatteryManager.BATTERY_PLUGGED_USB);
        n = shownNotification();
        assertEquals("Battery 75%", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT)
                + " | " + n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT));

        // full while plugged: the trickle minutes count down, then the full-charge text
        battery(BatteryManager.BATTERY_STATUS_FULL, 100, BatteryManager.BATTERY_PLUGGED_AC);
        // The first full broadcast shows 15 minutes. After 70 s it shows 14. After 15 more minutes
        // it shows the full-charge text. Each broadcast refreshes the text.
        assertEquals("Time until fully charged: 0 h 15 min", shownText());
        idle(Duration.ofSeconds(70));
        battery(BatteryManager.BATTERY_STATUS_FULL, 100, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("Time until fully charged: 0 h 14 min", shownText());
        idle(Duration.ofMinutes(15));
        battery(BatteryManager.BATTERY_STATUS_FULL, 100, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals(app.getString(R.string.main_text_full_charge), shownText());

        postFlag(false);
        assertNull(shownNotification());
        postFlag(true);
        assertNotNull(shownNotification());

        // remote default off: the service does not turn it on at start
        controller.destroy();
        controller = null;
        assertNull(shownNotification());
        // This setting is read when the service is created, so it must be written before
        // createService.
        app.getSharedPreferences("remote_setting_preferences", 0).edit().putBoolean("notification", false).commit();
        createService();
        idle(Duration.ofSeconds(2));
        assertNull(shownNotification());
    }

    // Job 4
    @Test
    public void fullWhilePluggedRunsFifteenMinuteCountdownAndResetsBelowFull() {
        createService();
        // A 100% level with status CHARGING also starts the countdown.
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 100, BatteryManager.BATTERY_PLUGGED_AC);
        idle(Duration.ofSeconds(90));
        List<Intent> ticks = sent("update_countdown_action");
        // Four ticks arrive in 90 s. The first carries 15, and by the fourth the count is 14. The
        // count is also kept in trickle_TIME.
        assertEquals(4, ticks.size());
        assertEquals(15, ticks.get(0).getIntExtra("countdown_extra", -1));
        assertEquals(14, ticks.get(3).getIntExtra("countdown_extra", -1));
        assertEquals(14, config.getInt("trickle_TIME", -1));
        assertTrue(sent("stop_trickle_action").isEmpty());

        // The remaining 14 minutes end the countdown with exactly one stop broadcast and set the
        // finish flag.
        idle(Duration.ofMinutes(14));
        assertEquals(1, sent("stop_trickle_action").size());
        assertTrue(config.getBoolean("trickle_is_finish", false));

        // Any level under 100 clears the finish flag.
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 99, BatteryManager.BATTERY_PLUGGED_AC);
        assertFalse(config.getBoolean("trickle_is_finish", true));

        // below full again mid-countdown: the running countdown stops and never finishes
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 100, BatteryManager.BATTERY_PLUGGED_AC);
        idle(Duration.ofMinutes(5));
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 99, BatteryManager.BATTERY_PLUGGED_AC);
        idle(Duration.ofMinutes(15));
        assertFalse(config.getBoolean("trickle_is_finish", true));
        // Only the stop broadcast from the first countdown exists.
        assertEquals(1, sent("stop_trickle_action").size());
    }

    private Intent plugIn() {
        // Discharging comes first so the charging broadcast is a change of state. Job 5 shows that
        // staying plugged opens nothing.
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 50, 0);
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 50, BatteryManager.BATTERY_PLUGGED_AC);
        // Three seconds covers the wait before the lock screen starts.
        idle(Duration.ofSeconds(3));
        return shadowApp.getNextStartedActivity();
    }

    private void assertLock(Intent intent) {
        assertNotNull(intent);
        assertEquals(LockActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Every lock start records last_charge_status as 1.
        assertEquals(1, app.getSharedPreferences("remote_stat_preferences", 0).getInt("last_charge_status", 0));
    }

    // Job 5
    @Test
    public void plugInOnHomeScreenStartsLockPerBoostBackupOrServerHour() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.Home";
        // The launcher is made the home app and, 60 s ago, the last app in front.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(home, launcher);
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addEvent("com.example.launcher", System.currentTimeMillis() - 60000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        createService();

        config.edit().putBoolean("boost_charging", true).commit();
        assertLock(plugIn());
        // still plugged: a second charging broadcast opens nothing more
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 51, BatteryManager.BATTERY_PLUGGED_AC);
        idle(Duration.ofSeconds(3));
        assertNull(shadowApp.getNextStartedActivity());

        // Backup mode 1 starts the lock even with boost_charging off.
        config.edit().putBoolean("boost_charging", false).putInt("boost_charging_backup", 1).commit();
        assertLock(plugIn());

        // server hour: the fetch (no server here) keeps the hour set below, or sets the same hour
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Field serverHour = RemoteConfigManager.class.getDeclaredField("serverHour");
        serverHour.setAccessible(true);
        serverHour.setInt(RemoteConfigManager.getInstance(app), hour);
        // With hour 10, the window runs from 11 round to 10, so hour 10 is inside. The next
        // window, 11 to 12, leaves it outside and gives no lock.
        config.edit().putInt("boost_charging_backup", 2)
                .putInt("boost_charging_start", (hour + 1) % 24)
                .putInt("boost_charging_end", hour).commit();
        assertLock(plugIn());
        config.edit().putInt("boost_charging_start", (hour + 1) % 24)
                .putInt("boost_charging_end", (hour + 2) % 24).commit();
        assertNull(plugIn());

        // another app in front: no lock
        usage.addEvent(app.getPackageName(), System.currentTimeMillis() - 30000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        config.edit().putBoolean("boost_charging", true).commit();
        assertNull(plugIn());
        serverHour.setInt(RemoteConfigManager.getInstance(app), 25);   // process static: back to "unknown"
    }

    // Job 6
    @Test
    public void interstitialManagerOnlyForKnownUserAfterGapAndStartupShowsIt() throws Exception {
        createService();
        assertNull(BatterySupportService.getInterstitialManager());   // new user
        controller.destroy();

        // gap of 30 s (stored in seconds), last load 40 s ago
        config.edit().putBoolean("is_new_user", false).putLong("ad_req_interval_key7", 30)
                .putLong("service_int_loaded_time", System.currentTimeMillis() - 40000).commit();
        com.facebook.ads.InterstitialAd.testFill = true;
        createService();
        assertNotNull(BatterySupportService.getInterstitialManager());
        idle(Duration.ofSeconds(1));
        assertTrue(BatterySupportService.getInterstitialManager().isLoaded());
        // A finished load stores 0 in place of the load time.
        assertEquals(0, config.getLong("service_int_loaded_time", -1));

        Robolectric.buildActivity(StartupActivity.class).setup();
        idle(Duration.ofSeconds(3));
        // Startup shows the loaded interstitial. It counts one show, uses up the manager's ad, and
        // stamps service_int_loaded_time with the show time.
        assertEquals(1, config.getInt("splash_int_show_count", 0));
        assertFalse(BatterySupportService.getInterstitialManager().isLoaded());   // used: not ready again
        assertTrue(config.getLong("service_int_loaded_time", 0) > 0);

        // just shown: inside the gap, no new manager
        controller.destroy();
        // The static is cleared so the new service decides afresh. The show was moments ago,
        // inside the 30 s gap, so it makes none.
        setStatic(BatterySupportService.class, "interstitialManager", null);
        createService();
        assertNull(BatterySupportService.getInterstitialManager());
    }
}
