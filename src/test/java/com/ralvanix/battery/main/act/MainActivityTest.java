package com.ralvanix.battery.main.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobvista.msdk.out.MvNativeHandler;
import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.R;
import com.ralvanix.battery.charge.act.ChargeActivity;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.cool.act.CoolActivity;
import com.ralvanix.battery.lock.act.LockOpenActivity;
import com.ralvanix.battery.mode.act.ModeActivity;
import com.ralvanix.battery.more.act.MoreActivity;
import com.ralvanix.battery.optimize.act.OptimizeActivity;
import com.ralvanix.battery.rank.act.UsageRankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    private ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling after setup() runs the work posted during creation, so the views hold their first
        // values when a test reads them.
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int shown(MainActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private void sendBattery(int level, int status, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        // A scale of 100 makes the level a percentage.
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        // BatteryManager reports temperature in tenths of a degree and voltage in millivolts: 312
        // reads 31.2°C and 4100 reads 4.1V.
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, 312);
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, 4100);
        context.sendBroadcast(intent);
        idle();
    }

    @Test
    public void batteryReadout() {
        MainActivity a = start().get();

        // Charging from AC at 64 %: 36 % x 90 s = 54 min to full, shown + 1; capacity 1000 mAh.
        sendBattery(64, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("64", text(a, R.id.main_text1));
        assertEquals("Time until fully charged", text(a, R.id.main_text2));
        assertEquals("Charging from AC", text(a, R.id.plug_type_txt));
        assertEquals(View.GONE, shown(a, R.id.hours_txt));
        assertEquals("55", text(a, R.id.minutes_txt));
        assertEquals("31.2\u00B0C", text(a, R.id.main_tempTxt));
        assertEquals("4.1V", text(a, R.id.voltage_txt));
        // This is 64 % of the 1000 mAh capacity.
        assertEquals("640mAh", text(a, R.id.capacity_txt));
        Locale saved = Locale.getDefault();
        // A decimal-comma locale must still produce "31.2" and "4.1". The saved default is
        // restored in finally so later tests keep their locale.
        Locale.setDefault(Locale.GERMANY);   // decimal comma
        try {
            sendBattery(64, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
            assertEquals("31.2\u00B0C", text(a, R.id.main_tempTxt));
            assertEquals("4.1V", text(a, R.id.voltage_txt));
        } finally {
            Locale.setDefault(saved);
        }

        // On battery at 50 %: 50 x 15.6 min = 13 h 0 min, minutes shown + 1 with a leading zero.
        sendBattery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        assertEquals("Time left on battery", text(a, R.id.main_text2));
        assertEquals(View.GONE, shown(a, R.id.plug_type_txt));
        assertEquals("13", text(a, R.id.hours_txt));
        assertEquals("01", text(a, R.id.minutes_txt));

        // Full and plugged with the trickle stage finished: the full-charge view replaces the time.
        AppUtils.putPref(context, "config", "trickle_is_finish", true);
        sendBattery(100, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals(View.VISIBLE, shown(a, R.id.full_charge_view));
        assertEquals(View.GONE, shown(a, R.id.seek_box));
    }

    @Test
    public void issuesBadgeAndRunningAppCount() throws Exception {
        // Manual brightness and a 10 min timeout are two issues.
        Settings.System.putInt(resolver, "screen_brightness_mode", 0);
        // 600000 ms is the 10 min timeout counted as the second issue.
        Settings.System.putInt(resolver, "screen_off_timeout", 600000);
        // Running: a third-party app, one optimized within 5 min (recent cache) and this app (whitelist).
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(process("com.example.game"), process("com.example.recent"),
                process(context.getPackageName())));
        // The entry is stamped with the current time so it falls inside the 5 min window and the
        // app is treated as recently optimized.
        context.getSharedPreferences("local_stat_preferences", 0).edit().putString("save_battery_cache",
                "[{\"key_time\":" + System.currentTimeMillis() + ",\"key_package\":\"com.example.recent\"}]")
                .commit();

        MainActivity a = start().get();

        // The badge shows the two issues set up above.
        assertEquals("2", text(a, R.id.main_text4));
        MainHandler handler = (MainHandler) a.uiHandler;
        // The running-app count arrives later. This polls for up to 100 x 20 ms = 2 s and idles
        // each time so the posted result can be delivered.
        for (int i = 0; i < 100 && handler.runningAppCount == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(1, handler.runningAppCount);
    }

    /**
     * The package is installed so the package manager can resolve the process, whose name is its
     * package name.
     */
    private ActivityManager.RunningAppProcessInfo process(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        shadowOf(context.getPackageManager()).installPackage(info);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = name;
        return process;
    }

    @Test
    public void quickToggles() throws Exception {
        Settings.System.putInt(resolver, "screen_brightness_mode", 1);
        Settings.System.putInt(resolver, "screen_off_timeout", 15000);
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts on so the first click turns it off. Auto brightness and a 15 s timeout
        // start both cycles from their first step.
        wifi.setWifiEnabled(true);
        MainActivity a = start().get();

        a.findViewById(R.id.wifi_mode_linear).performClick();
        assertFalse(wifi.isWifiEnabled());
        assertEquals("Turning Wi-Fi off", ShadowToast.getTextOfLatestToast());

        // Brightness auto -> 26 -> 127 -> 255 -> auto.
        View brightness = a.findViewById(R.id.brightness_linear);
        brightness.performClick();
        assertEquals(0, Settings.System.getInt(resolver, "screen_brightness_mode"));
        assertEquals(26, Settings.System.getInt(resolver, "screen_brightness"));
        // These two clicks pass through 127 and end at 255.
        brightness.performClick();
        brightness.performClick();
        assertEquals(255, Settings.System.getInt(resolver, "screen_brightness"));
        assertEquals("Brightness set to high", ShadowToast.getTextOfLatestToast());
        brightness.performClick();
        assertEquals(1, Settings.System.getInt(resolver, "screen_brightness_mode"));

        // Timeout 15 s -> 1 min -> 10 min -> 15 s.
        View timeout = a.findViewById(R.id.timeout_linear);
        timeout.performClick();
        assertEquals(60000, Settings.System.getInt(resolver, "screen_off_timeout"));
        assertEquals("Screen timeout set to 1 minute", ShadowToast.getTextOfLatestToast());
        timeout.performClick();
        timeout.performClick();
        assertEquals(15000, Settings.System.getInt(resolver, "screen_off_timeout"));
        ImageView timeoutIcon = (ImageView) a.findViewById(R.id.timeout_img);
        // After wrapping back to 15 s, the icon returns to the low variant.
        assertEquals(R.mipmap.ic_timeout_low, shadowOf(timeoutIcon.getDrawable()).getCreatedFromResId());

        // Mobile data: the hidden setter is gone, so the data usage settings open instead.
        a.findViewById(R.id.gps_switch_linear).performClick();
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void navigationTiles() {
        // The flag is set before start so the tiles are laid out with boost charging on.
        AppUtils.putPref(context, "config", "boost_charging", true);
        ActivityController<MainActivity> controller = start();
        MainActivity a = controller.get();

        // Tiles and screens are parallel arrays, matched by index. performClick fires even on a
        // GONE view, so rl_lock is still checked here.
        int[] tiles = { R.id.more, R.id.rl_lock, R.id.rl_optimize, R.id.rl_charge, R.id.rl_mode, R.id.rl_cooling,
                R.id.rl_usagerank };
        Class<?>[] screens = { MoreActivity.class, LockOpenActivity.class, OptimizeActivity.class,
                ChargeActivity.class, ModeActivity.class, CoolActivity.class, UsageRankActivity.class };
        for (int i = 0; i < tiles.length; i++) {
            a.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }

        // Boost charging on: the boost entry takes the lock entry's place, with its "new" badge
        // until the wall is opened.
        assertEquals(View.GONE, shown(a, R.id.rl_lock));
        assertEquals(View.VISIBLE, shown(a, R.id.imb_boost));
        assertEquals(View.VISIBLE, shown(a, R.id.img_new));
        a.findViewById(R.id.imb_boost).performClick();
        // Pausing and resuming makes the screen read the badge state again after the boost entry
        // was opened.
        controller.pause().resume();
        assertEquals(View.GONE, shown(a, R.id.img_new));
    }

    @Test
    public void adSlotWaterfallAndPullUp() {
        // No partner fills: the round ends (index back to 0) on the status cards.
        MainActivity a = start().get();
        // Setup plus idle has already run the whole waterfall, so the loading flag is down and the
        // index has wrapped to 0.
        assertFalse(a.adLoading);
        assertEquals(0, a.adIndex);
        assertEquals(View.VISIBLE, shown(a, R.id.status_one));
        assertEquals(View.GONE, shown(a, R.id.rl_mobvista));

        // Pull up at the end of the scroll view: the interstitial (AdMob, no Facebook app) is
        // requested and its "no fill" ends the refresh.
        a.pullToRefresh.getRefreshableView().scrollTo(0, 100000);
        View view = a.pullToRefresh;
        int x = view.getWidth() / 2;
        int y = view.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 40 px, 10 ms apart, drag the finger 400 px upward.
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 40, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 400, 0));
        // This is read before idling because the interstitial's "no fill" only ends the refresh
        // once the looper runs.
        assertTrue(a.pullToRefresh.isRefreshing());
        idle();
        assertFalse(a.pullToRefresh.isRefreshing());

        // Facebook and AdMob answer "no fill", Mobvista fills: its campaign replaces the cards.
        MvNativeHandler.testFill = true;
        try {
            MainActivity b = start().get();
            assertEquals(View.VISIBLE, shown(b, R.id.rl_mobvista));
            assertEquals(View.GONE, shown(b, R.id.status_one));
            assertEquals("Test ad", text(b, R.id.rl_ad_title));
        } finally {
            MvNativeHandler.testFill = false;
        }
    }

    @Test
    public void backTwiceExits() {
        MainActivity a = start().get();

        a.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        assertTrue(a.isFinishing());
        // The process is killed from posted work, so 200 ms of looper time must pass before it is
        // recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
