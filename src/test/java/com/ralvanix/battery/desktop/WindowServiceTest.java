package com.ralvanix.battery.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.main.act.StartupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.BufferedReader;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(AppTestRunner.class)
public class WindowServiceTest {

    private static final String LAUNCHER = "com.example.launcher";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The service reads these objects through the shadows, so changing a field changes what the
     * next timer tick sees.
     */
    private final ActivityManager.RunningTaskInfo topTask = new ActivityManager.RunningTaskInfo();
    private final ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
    private long memTotalKb;
    private ServiceController<WindowService> controller;

    @Before
    public void setUp() throws Exception {
        // LAUNCHER is the home app; its task is in front until the test puts another app there.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = LAUNCHER;
        home.activityInfo.name = LAUNCHER + ".Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        bringToFront(LAUNCHER);
        // The timer thread reads these while the test runs, so they are set once and then only mutated.
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setTasks(Collections.singletonList(topTask));
        shadowOf(activityManager).setMemoryInfo(memory);
        // The service reads MemTotal from this machine's /proc/meminfo: 24.5 % free is 75 % used.
        BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"));
        // The first line of /proc/meminfo is MemTotal in kB; stripping every non-digit leaves just
        // the number. The test therefore needs a Linux host.
        memTotalKb = Long.parseLong(meminfo.readLine().replaceAll("\\D+", ""));
        meminfo.close();
        // 24.5 % of MemTotal in bytes is free. Used is then 75.5 %, shown as "75%"; at 49.5 % free
        // below, used is 50.5 %, shown as "50%".
        memory.availMem = memTotalKb * 1024 * 245 / 1000;
        controller = Robolectric.buildService(WindowService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        controller.destroy(); // stops the timer thread
    }

    private void bringToFront(String packageName) {
        topTask.topActivity = new ComponentName(packageName, packageName + ".Main");
    }

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** Lets the 500 ms timer run on its own thread for a while, then runs what it posted. */
    private void tick() throws InterruptedException {
        // 100 ms is shorter than the 500 ms period, so a change may take several ticks to show.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tickUntilWindows(int count) throws InterruptedException {
        // At most 100 tries, roughly 10 s, before the count is asserted.
        for (int i = 0; i < 100 && windows().size() != count; i++) {
            tick();
        }
        assertEquals(count, windows().size());
    }

    private String ballText() {
        return ((TextView) controller.get().floatView.getContentView()).getText().toString();
    }

    @Test
    public void ballShowsOnHomeRefreshesGoesAwayWithOtherAppsComesBackAndStopsWithTheService() throws Exception {
        tickUntilWindows(1);
        assertEquals(controller.get().floatView, windows().get(0));
        assertEquals("75%", ballText());

        memory.availMem = memTotalKb * 1024 * 495 / 1000;
        for (int i = 0; i < 100 && !"50%".equals(ballText()); i++) {
            tick();
        }
        assertEquals("50%", ballText());

        bringToFront("com.example.browser");
        tickUntilWindows(0);
        // Once the ball is removed, the service drops its reference to it.
        assertNull(controller.get().floatView);

        bringToFront(LAUNCHER);
        tickUntilWindows(1);

        controller.destroy();
        // Destroy removes the ball at once, with no tick needed.
        assertTrue(windows().isEmpty());

        // Switched on again in the same process, the ball shows again.
        controller = Robolectric.buildService(WindowService.class).create().startCommand(0, 1);
        tickUntilWindows(1);
    }

    @Test
    public void menuOpensAwayFromTheEdgeAndItsItemsOpenTheirScreensThroughStartup() throws Exception {
        tickUntilWindows(1);
        WindowService service = controller.get();
        // The ball starts on the right edge.
        assertFalse(service.floatView.isOnLeftSide());

        service.floatView.performClick();

        assertTrue(service.circleMenu.isOpen());
        // This is a copy, because the live window list changes on destroy.
        List<View> ballAndItems = new ArrayList<View>(windows());
        // The ball plus three menu items.
        assertEquals(4, ballAndItems.size());
        // The ball sits on the right edge, so the items fan out on its left, from 180° to 270° (above it).
        int centreX = service.circleMenu.getCenter().x;
        String[] screens = {"com.ralvanix.battery.charge.act.ChargeActivity",
                "com.ralvanix.battery.optimize.act.OptimizeActivity", "com.ralvanix.battery.cool.act.CoolActivity"};
        for (int i = 0; i < screens.length; i++) {
            MenuItem item = service.circleMenu.getItems().get(i);
            // Each item's centre must be at or left of the menu centre.
            assertTrue(item.x + item.width / 2 <= centreX);

            item.view.performClick();

            Intent startup = shadowOf(app).getNextStartedActivity();
            assertEquals(StartupActivity.class.getName(), startup.getComponent().getClassName());
            assertEquals("desktop", startup.getStringExtra("from"));
            StartupActivity activity = Robolectric.buildActivity(StartupActivity.class, startup).setup().get();
            // Idling 3 s lets any delayed forwarding from StartupActivity run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent screen = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i], screen.getComponent().getClassName());
            // StartupActivity passes "from" on to the target screen.
            assertEquals("desktop", screen.getStringExtra("from"));
        }

        // Stopping the service takes the open menu's items off the screen with the ball (the
        // StartupActivity windows stay).
        controller.destroy();
        assertTrue(Collections.disjoint(ballAndItems, windows()));
    }
}
