package com.ralvanix.battery.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.common.BatterySupportService;
import com.ralvanix.battery.lock.act.LockActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/** Job 1: the lock screen opens on screen-on while charging, not in a call; ringing and a closed cover close it. */
@RunWith(AppTestRunner.class)
public class LockStateReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<BatterySupportService> service;

    @Before
    public void setUp() {
        // The stars twinkle forever: frames only as the clock moves, or idling never ends.
        ShadowChoreographer.setPaused(true);
        // The broadcast is sticky, so the service's battery receiver sees AC charging as soon as
        // it registers.
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_PLUGGED_AC));
        service = Robolectric.buildService(BatterySupportService.class).create();
        // Startup work runs out first, and is then cleared, so screenOn() sees only the activity
        // it causes.
        idle(3000);
        shadowOf(app).clearNextStartedActivities();
        // The lock screen opens only with boost_charging on; LockCloseActivity's disable button
        // turns it off.
        app.getSharedPreferences("config", 0).edit().putBoolean("boost_charging", true).commit();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    private static Intent battery(int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // A plugged value of 0 means on battery, reported as discharging.
        intent.putExtra(BatteryManager.EXTRA_STATUS, plugged == 0
                ? BatteryManager.BATTERY_STATUS_DISCHARGING : BatteryManager.BATTERY_STATUS_CHARGING);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, 50);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        return intent;
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void setCallState(int state) {
        // The call state is set on the service's own TelephonyManager.
        shadowOf((TelephonyManager) service.get().getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
    }

    /** Screen on, then the 2 s delay; returns the activity started, if any. */
    private Intent screenOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // 3 s is past the 2 s delay.
        idle(3000);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void screenOnWhileChargingOpensLockScreenButNotInCallOrUnplugged() {
        Intent started = screenOn();
        assertEquals(LockActivity.class.getName(), started.getComponent().getClassName());
        // The start comes from outside an activity, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertNull(screenOn());

        // Back to idle, so only the unplugged battery blocks the next screen-on.
        setCallState(TelephonyManager.CALL_STATE_IDLE);
        app.sendStickyBroadcast(battery(0));
        idle(1000);
        assertNull(screenOn());
    }

    @Test
    public void ringingCallAndClosedCoverCloseTheLockScreen() {
        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        // A ringing call must finish the lock screen.
        setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle(1000);
        assertTrue(lock.isFinishing());

        lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        Intent lgOpen = new Intent("com.lge.android.intent.action.ACCESSORY_COVER_EVENT");
        // An LG cover event with state 0 must leave the lock screen open.
        lgOpen.putExtra("com.lge.intent.extra.ACCESSORY_COVER_STATE", 0);
        app.sendBroadcast(lgOpen);
        idle(1000);
        assertFalse(lock.isFinishing());

        // The Samsung event with coverOpen false must close it.
        app.sendBroadcast(new Intent("com.samsung.cover.OPEN").putExtra("coverOpen", false));
        idle(1000);
        assertTrue(lock.isFinishing());
    }
}
