package com.ralvanix.battery.lock.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.R;
import com.ralvanix.battery.common.db.GgclBean;
import com.ralvanix.battery.common.db.OrmDBHelper;
import com.ralvanix.battery.lock.view.SildingFinishLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Jobs 2-6: lock screen display, swipe and back, ads and app wall, disable, enable prompt. */
@RunWith(AppTestRunner.class)
public class LockActivityTest {

    /**
     * OPAQUE is the colour of the current charging stage. The other stages are DIM, with alpha 102
     * of 255, which is 40 %.
     */
    private static final int OPAQUE = Color.argb(255, 250, 250, 250);
    private static final int DIM = Color.argb(102, 0xff, 0xff, 0xff);

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The stars twinkle forever: frames only as the clock moves, or idling never ends.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // Both are static and would carry over into later tests in the same process.
        NativeAd.testFill = false;
        OrmDBHelper.release();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static TextView stage(Activity a, int page, int id) {
        return (TextView) a.findViewById(page).findViewById(id);
    }

    private static boolean twinkles(Activity a, int page) {
        return a.findViewById(page).findViewById(R.id.txtwinkle).getAnimation() != null;
    }

    /**
     * Sent as a normal, not sticky, broadcast, so only the receivers already registered by the
     * open activity see it.
     */
    private void battery(int level, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        app.sendBroadcast(intent);
        idle(100);
    }

    @Test
    public void showsClockBatteryStagesAndTrickleCountdown() {
        // With time_format true, AM/PM is shown; with false it is hidden.
        app.getSharedPreferences("com.bat.battery_preferences", 0).edit().putBoolean("time_format", true).commit();
        // The stored minutes are shown zero-padded as "07" once the battery is full.
        app.getSharedPreferences("config", 0).edit().putInt("trickle_TIME", 7).commit();
        LockActivity a = Robolectric.buildActivity(LockActivity.class).setup().get();
        assertTrue(text(a, R.id.event_time_text).matches("\\d\\d:\\d\\d"));
        assertTrue(text(a, R.id.am_pm_text).matches("AM|PM"));
        assertTrue(text(a, R.id.event_date_text).matches("\\d\\d/\\d\\d"));
        assertFalse(text(a, R.id.event_weekday_text).isEmpty());
        app.getSharedPreferences("com.bat.battery_preferences", 0).edit().putBoolean("time_format", false).commit();
        // TIME_TICK makes the clock re-read the format without reopening the activity.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(100);
        assertEquals(View.GONE, a.findViewById(R.id.am_pm_text).getVisibility());

        // At 85 % on USB, stage 2 is current: opaque and twinkling. Stage 1 is dimmed and still.
        battery(85, BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals("85%", text(a, R.id.event_ad_title));
        assertEquals(app.getString(R.string.battery_plugged_usb), text(a, R.id.event_status_text));
        assertEquals(app.getString(R.string.ma_text_continue), text(a, R.id.event_ad_status_tv));
        // Below 100 %, this field holds a two-digit number instead of the countdown.
        assertTrue(text(a, R.id.event_battery_voltage).matches("\\d\\d"));
        assertEquals(OPAQUE, stage(a, R.id.lock_page_2, R.id.tv_1).getCurrentTextColor());
        assertEquals(DIM, stage(a, R.id.lock_page_1, R.id.tv_1).getCurrentTextColor());
        assertTrue(twinkles(a, R.id.lock_page_2));
        assertFalse(twinkles(a, R.id.lock_page_1));

        // At 100 % the trickle countdown takes the minutes until it stops.
        battery(100, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals(app.getString(R.string.rate_us_review), text(a, R.id.event_ad_status_tv));
        assertTrue(twinkles(a, R.id.lock_page_3));
        assertEquals("07", text(a, R.id.event_battery_voltage));
        // A countdown update replaces the minutes, again zero-padded.
        app.sendBroadcast(new Intent("update_countdown_action").putExtra("countdown_extra", 5));
        idle(100);
        assertEquals("05", text(a, R.id.event_battery_voltage));
        // Stopping trickle hides the ad content and stops stage 3 twinkling.
        app.sendBroadcast(new Intent("stop_trickle_action"));
        idle(100);
        assertEquals(View.GONE, a.findViewById(R.id.event_ad_content).getVisibility());
        assertFalse(twinkles(a, R.id.lock_page_3));
    }

    @Test
    public void backIsIgnoredAndSwipeDismisses() {
        LockActivity a = Robolectric.buildActivity(LockActivity.class).setup().get();
        // Back must not dismiss the lock screen.
        a.onBackPressed();
        assertFalse(a.isFinishing());

        // Layout must be done before the swipe, because the swipe uses the layout's width.
        idle(1000);
        SildingFinishLayout layout = (SildingFinishLayout) a.findViewById(R.id.sildingFinishLayout);
        long t = SystemClock.uptimeMillis();
        // The first move takes the touch from the scroll view, the next ones drag the page.
        float[] xs = {10, 60, layout.getWidth() * 0.8f, layout.getWidth() * 0.8f};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            // Every event shares time t and y 300, so only the horizontal drag counts.
            MotionEvent e = MotionEvent.obtain(t, t, actions[i], xs[i], 300, 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        // 30 × 20 ms = 600 ms of frames for the dismiss animation.
        for (int i = 0; i < 30; i++) {
            idle(20); // one animation frame each: frames come as the clock moves
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void adsFallBackToStatusLineAndFollowTabGgclPosition6() {
        LockActivity a = Robolectric.buildActivity(LockActivity.class).setup().get();
        idle(1000);
        // With no ad, the status line and its dot show and all three ad slots stay hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.event_ad_status_tv).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.event_status_dot_1).getVisibility());
        for (int id : new int[] {R.id.event_ad_view_container_1, R.id.event_ad_view_container_2, R.id.event_ad_view_container_3}) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }

        GgclBean row = new GgclBean();
        row.key = "lock_test";
        // Position 6 is expected in the third ad slot.
        row.position = 6;
        row.partner = 8; // facebook2: only the database order reaches it
        row.priority = 1;
        OrmDBHelper.getHelper().getGgclBeanDao().insert(row);
        NativeAd.testFill = true;
        // A new activity, so the ad setup reads the inserted row.
        a = Robolectric.buildActivity(LockActivity.class).setup().get();
        idle(1000);
        View slot = a.findViewById(R.id.event_ad_view_container_3);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals("Test ad", ((TextView) slot.findViewById(R.id.native_ad_title)).getText().toString());
        // The status dot hides once an ad fills a slot.
        assertEquals(View.GONE, a.findViewById(R.id.event_status_dot_1).getVisibility());
    }

    @Test
    public void appWallClickRecordsTimeAndHidesRedDot() {
        ActivityController<LockActivity> c = Robolectric.buildActivity(LockActivity.class).setup();
        View dot = c.get().findViewById(R.id.event_status_text_icon);
        assertEquals(View.VISIBLE, dot.getVisibility());
        c.get().findViewById(R.id.locker_menu).performClick();
        assertTrue(app.getSharedPreferences("config", 0).getLong("screen_mv_appwwall_tip_time", 0) > 0);
        // The red dot is re-checked on resume, not on the click itself.
        c.pause().resume();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void disableFromMenuTipTurnsOffAndClosesLockScreen() {
        // It starts on, so the cancel path can show the setting is left unchanged.
        app.getSharedPreferences("config", 0).edit().putBoolean("boost_charging", true).commit();
        LockActivity a = Robolectric.buildActivity(LockActivity.class).setup().get();
        View tip = a.findViewById(R.id.event_chg_status);
        assertEquals(View.GONE, tip.getVisibility());
        // The disable tip stays hidden until the content is clicked.
        a.findViewById(R.id.locker_content).performClick();
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LockCloseActivity.class.getName(), request.intent.getComponent().getClassName());
        // Only result code 2 for request 1001 finishes the lock screen below; cancel finishes just
        // the prompt.
        assertEquals(1001, request.requestCode);

        LockCloseActivity cancel = Robolectric.buildActivity(LockCloseActivity.class, request.intent).setup().get();
        cancel.findViewById(R.id.lock_close_cancel).performClick();
        assertTrue(cancel.isFinishing());
        assertTrue(app.getSharedPreferences("config", 0).getBoolean("boost_charging", false));

        LockCloseActivity close = Robolectric.buildActivity(LockCloseActivity.class, request.intent).setup().get();
        close.findViewById(R.id.lock_close_disable).performClick();
        assertTrue(close.isFinishing());
        assertFalse(app.getSharedPreferences("config", 0).getBoolean("boost_charging", true));
        assertEquals(2, shadowOf(close).getResultCode());
        // Robolectric does not hand results back by itself, so the result is delivered here.
        shadowOf(a).receiveResult(request.intent, 2, shadowOf(close).getResultIntent());
        assertTrue(a.isFinishing());
    }

    @Test
    public void enablePromptTurnsBoostChargingOn() {
        LockOpenActivity prompt = Robolectric.buildActivity(LockOpenActivity.class).setup().get();
        prompt.findViewById(R.id.close_button).performClick();
        assertTrue(prompt.isFinishing());
        // Close leaves boost_charging off; only the open button turns it on.
        assertFalse(app.getSharedPreferences("config", 0).getBoolean("boost_charging", false));

        prompt = Robolectric.buildActivity(LockOpenActivity.class).setup().get();
        prompt.findViewById(R.id.open_button).performClick();
        assertTrue(prompt.isFinishing());
        assertTrue(app.getSharedPreferences("config", 0).getBoolean("boost_charging", false));
    }
}
