package com.ralvanix.battery.charge.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.R;
import com.ralvanix.battery.main.act.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** Job 7: the charge screen. */
@RunWith(AppTestRunner.class)
public class ChargeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The stars twinkle forever: frames only as the clock moves, or idling never ends.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // testFill is static and outlives the test. It is reset so a fill set here never reaches
        // the next test.
        NativeAd.testFill = false;
        AdView.testFill = false;
    }

    /**
     * Runs the tasks that fall due while the looper clock moves on by millis. With the
     * choreographer paused, this is also the only way frames advance.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A card's star counts as twinkling only while an animation is attached to it.
     */
    private static boolean twinkles(Activity a, int card) {
        return a.findViewById(card).findViewById(R.id.card_item_star).getAnimation() != null;
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // The 100 ms lets the receiver run and post its view updates before the test reads them.
        idle(100);
    }

    /**
     * The scale is fixed at 100, so the level reads directly as a percent: level 10 shows "10%".
     */
    private static Intent battery(int level, int status, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        return intent;
    }

    @Test
    public void showsLevelStagesPulseAndCountdownAndFallsBackWithoutAds() throws Exception {
        // The key holds seconds. commit() writes synchronously, so the value is stored before the
        // activity below reads it.
        app.getSharedPreferences("config", 0).edit().putLong("ad_req_interval_key4", 1).commit();   // 1 s between rounds
        ActivityController<ChargeActivity> controller = Robolectric.buildActivity(ChargeActivity.class).setup();
        ChargeActivity a = controller.get();
        idle(1000);
        // No fill from any partner: the intro stays, no ad slot shows.
        assertEquals(View.VISIBLE, a.findViewById(R.id.charge_bottom_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.charge_native_ad_container).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.charge_ad_container).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.charge_mobvista_ad_container).getVisibility());
        // Once this round has ended, the next one, a second on, asks the banner partner again; its
        // fill now shows.
        idle(5000);
        AdView.testFill = true;
        // The pause and resume start the next round. idle only moves the looper clock, so the 1 s
        // gap between rounds is passed in real time with the sleep, with 100 ms spare.
        controller.pause();
        Thread.sleep(1100);
        controller.resume();
        idle(1000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.charge_ad_container).getVisibility());

        send(battery(10, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
        ImageView image = (ImageView) a.findViewById(R.id.charge_image);
        assertEquals("10%", text(a, R.id.charge_percent));
        assertEquals(app.getString(R.string.charge_charging), text(a, R.id.charge_state_text));
        assertEquals(app.getString(R.string.battery_plugged_ac), text(a, R.id.charge_mode_text));
        // A 10% level picks the low battery drawable.
        assertEquals(R.drawable.battery_charge_low, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertNotNull(image.getAnimation());
        // While charging, only the percent card twinkles, not the trickle card.
        assertTrue(twinkles(a, R.id.charge_card_percent));
        assertFalse(twinkles(a, R.id.charge_card_trickle));

        send(battery(100, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC));
        assertEquals(app.getString(R.string.charge_full_state), text(a, R.id.charge_state_text));
        assertTrue(twinkles(a, R.id.charge_card_detail));
        // The countdown minutes are shown zero-padded to two digits, so 5 becomes "05".
        send(new Intent("update_countdown_action").putExtra("countdown_extra", 5));
        assertEquals("05", text(a, R.id.charge_minutes));
        // Stopping the trickle hides the time row and stops the detail card's twinkle.
        send(new Intent("stop_trickle_action"));
        assertEquals(View.GONE, a.findViewById(R.id.charge_time_layout).getVisibility());
        assertFalse(twinkles(a, R.id.charge_card_detail));

        a.findViewById(R.id.header_back_btn).performClick();
        assertTrue(a.isFinishing());
        // Without a "from" extra, back only finishes and starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void filledAdReplacesIntroAndBackFromDesktopGoesToMain() {
        // A native fill takes the intro's place, so the bottom layout goes away.
        NativeAd.testFill = true;
        // Opened from "desktop", back goes to the main screen with CLEAR_TOP instead of just
        // closing.
        Intent intent = new Intent(app, ChargeActivity.class).putExtra("from", "desktop");
        ChargeActivity a = Robolectric.buildActivity(ChargeActivity.class, intent).setup().get();
        idle(1000);
        View slot = a.findViewById(R.id.charge_native_ad_container);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals("Test ad", ((TextView) slot.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.charge_bottom_layout).getVisibility());

        a.onBackPressed();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(a.isFinishing());
    }
}
