package com.ralvanix.battery.optimize.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.common.device.PreferencesProvider;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

@RunWith(AppTestRunner.class)
public class OptimizeCleanTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds OptimizeActivity and waits until it starts another activity. idleUntil gives up
     * without failing, so a stalled run shows up as a null intent at the class check.
     */
    private Intent runToFinishPage() throws Exception {
        OptimizeActivity activity = Robolectric.buildActivity(OptimizeActivity.class).setup().get();
        final ShadowActivity shadow = shadowOf(activity);
        // A one-slot array is used because the lambda can only capture an effectively final local.
        final Intent[] next = new Intent[1];
        OptimizeScanTest.idleUntil(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        assertTrue(activity.isFinishing());
        assertEquals(OptimizeFinishActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void eachAppIsStoppedRememberedAndCredited() throws Exception {
        OptimizeScanTest.install("com.example.game", false);
        OptimizeScanTest.install("com.example.chat", false);
        OptimizeScanTest.seed(Collections.singletonList("com.example.game"),
                Collections.singletonList("com.example.chat"));

        Intent finish = runToFinishPage();

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (String pkg : Arrays.asList("com.example.game", "com.example.chat")) {
            // Both apps are force-stopped: the one seen only as a process and the one seen only as
            // a service.
            assertTrue(pkg, shadowOf(am).isPackageForceStopped(pkg));
        }
        // The shadow keeps only the last package given to killBackgroundProcesses, so chat, the
        // second app cleaned, is the one seen here.
        assertEquals("com.example.chat", shadowOf(am).getBackgroundPackage());
        // The recent-clean cache holds the package names, so the next scan skips them.
        JSONArray cache = new JSONArray(PreferencesProvider.getLocalStatPreferences(context)
                .getString("save_battery_cache", ""));
        // The whole clean makes one cache entry, with its packages joined by commas in cleaning
        // order.
        assertEquals("com.example.game,com.example.chat", cache.getJSONObject(0).getString("key_package"));
        // No battery rows: 20 000 ms per app; settings items are built unchecked and change nothing.
        assertEquals(40000L, finish.getLongExtra("save_time", -1));
        assertEquals("OptimizeActivity", finish.getStringExtra("srcActivity"));
    }

    @Test
    public void nothingRunningAndNothingToSetOpensTheFinishPageAtOnce() throws Exception {
        ContentResolver resolver = context.getContentResolver();
        // Every setting the optimizer checks already saves power: automatic brightness, a 15 s
        // timeout, Bluetooth off and sync off. With no apps running there is nothing to do, so the
        // saved time is 0.
        Settings.System.putInt(resolver, "screen_brightness_mode", 1);
        Settings.System.putInt(resolver, "screen_off_timeout", 15000);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ContentResolver.setMasterSyncAutomatically(false);
        OptimizeScanTest.seed(Collections.<String>emptyList(), Collections.<String>emptyList());

        assertEquals(0L, runToFinishPage().getLongExtra("save_time", -1));
    }
}
