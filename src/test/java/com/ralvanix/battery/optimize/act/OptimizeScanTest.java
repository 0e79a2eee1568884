package com.ralvanix.battery.optimize.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.R;
import com.ralvanix.battery.common.device.PreferencesProvider;
import com.ralvanix.battery.common.model.DetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class OptimizeScanTest {


    /**
     * Installs a package labelled with the last segment of its name ("game" for com.example.game).
     * With ime set, it also declares a service guarded by BIND_INPUT_METHOD, which marks the
     * package as a keyboard.
     */
    static void install(String pkg, boolean ime) {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        if (ime) {
            ServiceInfo service = new ServiceInfo();
            service.packageName = pkg;
            service.name = pkg + ".Keyboard";
            service.permission = Manifest.permission.BIND_INPUT_METHOD;
            service.applicationInfo = info.applicationInfo;
            info.services = new ServiceInfo[]{service};
        }
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** Running processes (pids from 100) and services; the named packages are installed unless "gone". */
    static void seed(List<String> processes, List<String> services) {
        Context context = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> procs = new ArrayList<>();
        for (String p : processes) {
            // Processes get pids 100, 101 and so on, and each lists only its own package.
            procs.add(new ActivityManager.RunningAppProcessInfo(p, 100 + procs.size(), new String[]{p}));
        }
        List<ActivityManager.RunningServiceInfo> svcs = new ArrayList<>();
        for (String p : services) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(p, p + ".Sync");
            // Service pids start at 200, apart from the process pids.
            info.pid = 200 + svcs.size();
            svcs.add(info);
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(procs);
        shadowOf(am).setServices(svcs);
    }

    /**
     * Polls up to 300 times. Each round sleeps 10 ms of real time so background threads can run,
     * then advances the main looper by 50 ms, up to 15 s in all. It returns without failing on
     * timeout, so the next assertion is what reports it.
     */
    static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void scanListsRunningThirdPartyAppsAndEmptiesTheGrid() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        install("com.example.game", false);
        install("com.example.chat", false);
        install("com.example.keyboard", true);
        install("com.example.recent", false);
        install("com.android.phone", false);
        // Marks com.example.recent as cleaned recently, so the scan skips it.
        PreferencesProvider.getLocalStatPreferences(context).edit().putString("save_battery_cache",
                "[{\"key_time\":1,\"key_package\":\"com.example.recent\"}]").commit();
        // game appears both as a process and as a service but is listed once. The own app, the
        // keyboard, recent, com.android.phone and the uninstalled com.example.gone are all
        // dropped.
        seed(Arrays.asList("com.example.game", context.getPackageName(), "com.example.keyboard",
                        "com.example.recent", "com.android.phone", "com.example.gone"),
                Arrays.asList("com.example.chat", "com.example.game"));
        // The broadcast is sticky, so the activity receives it when it registers: level 80 on a
        // scale of 100.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100);
        context.sendStickyBroadcast(battery);

        final OptimizeActivity activity = Robolectric.buildActivity(OptimizeActivity.class).setup().get();
        // Process and service lists merged, minus own app, IME, recent cache, excluded and uninstalled.
        List<String> found = new ArrayList<>();
        for (Object o : activity.getRunningApps()) {
            found.add(((DetailInfo) o).packageName);
        }
        assertEquals(Arrays.asList("com.example.game", "com.example.chat"), found);
        // The loading ring hides when the scan ends.
        idleUntil(() -> activity.findViewById(R.id.bounce_loading_ring).getVisibility() == View.GONE);

        assertEquals(View.VISIBLE, activity.listView.getVisibility());
        // Header: the percent of the first broadcast, not a capacity-scaled level.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals("80%", activity.headerText.getText().toString());
        assertEquals(80, activity.circleProgress.getProgress());
        GridView grid = (GridView) activity.listView.findViewById(R.id.item_gridview);
        // The grid holds one cell per app found.
        assertEquals(2, grid.getChildCount());

        // After 3 s the cells leave one by one, then the result list replaces the scan list.
        idleUntil(() -> grid.getChildAt(0).getVisibility() == View.GONE);
        assertEquals(View.GONE, grid.getChildAt(1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.result_container).getVisibility());
        assertTrue(activity.adapter != null);
    }
}
