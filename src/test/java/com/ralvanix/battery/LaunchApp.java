package com.ralvanix.battery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start command: {@code mvn -q test -Dtest=LaunchApp}. Launches the launcher activity with the
 * package manager's launch intent, runs the splash, follows the screens it opens, prints the view
 * tree of the screen that is showing and writes it to target/launch.png.
 * {@code -Dlaunch.activity=<fully qualified class>} and {@code -Dlaunch.extras=k=v,...} start another
 * screen instead (string extras).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    /** Longer than the splash chain (about 2 s). */
    private static final Duration SETTLE = Duration.ofSeconds(3);

    @Test
    public void launch() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();

        // Started before any screen or service runs, so their requests reach the replacement.
        com.ralvanix.battery.server.ServerReplacement.start();

        // Also used below to tell the splash from the other screens by component.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent intent;
        String activityName = System.getProperty("launch.activity", "");
        if (activityName.isEmpty()) {
            intent = launcher;
        } else {
            // A named class gets a bare intent, without the launcher's action and category.
            intent = new Intent().setClassName(context, activityName);
        }
        String extras = System.getProperty("launch.extras", "");
        // An empty property gives one empty pair, which eq > 0 skips, as it skips pairs with no
        // "=" or with "=" first. Example: "to=CoolActivity,from=x" adds two string extras.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                // Only the first "=" splits, so a value may itself contain "=".
                intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }

        // Battery: Robolectric has no battery, so a sticky BATTERY_CHANGED stands in for the device's
        // (64 %, charging from AC, 31.0 °C, 4.1 V). Robolectric hands a sticky intent over inside
        // registerReceiver (a device posts it afterwards), so it is sent again each second, as a device
        // repeats it, to reach each screen after its registration.
        final Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(android.os.BatteryManager.EXTRA_LEVEL, 64);
        battery.putExtra(android.os.BatteryManager.EXTRA_SCALE, 100);
        battery.putExtra(android.os.BatteryManager.EXTRA_STATUS, android.os.BatteryManager.BATTERY_STATUS_CHARGING);
        battery.putExtra(android.os.BatteryManager.EXTRA_PLUGGED, android.os.BatteryManager.BATTERY_PLUGGED_AC);
        // Tenths of a degree, so 310 is 31.0 °C; the voltage is in millivolts.
        battery.putExtra(android.os.BatteryManager.EXTRA_TEMPERATURE, 310);
        battery.putExtra(android.os.BatteryManager.EXTRA_VOLTAGE, 4100);
        context.sendStickyBroadcast(battery);
        final android.os.Handler batteryTicks = new android.os.Handler(Looper.getMainLooper());
        batteryTicks.postDelayed(new Runnable() {
            @Override
            public void run() {
                context.sendStickyBroadcast(battery);
                // Re-posts itself every second for the rest of the run; each idleFor steps through
                // these ticks.
                batteryTicks.postDelayed(this, 1000);
            }
        }, 1000);

        // Robolectric records startService without running it; as the device would, run the services the
        // application started (the support service, the heartbeat, the alarm scheduler).
        runStartedServices(context);
        // Endless view animations (twinkling stars, pulses) keep a running Choreographer busy forever, so
        // every screen but the splash (whose animations end) runs with the Choreographer paused.
        ShadowChoreographer.setPaused(!intent.getComponent().equals(launcher.getComponent()));
        Activity activity = start(intent);
        // A screen that finishes itself (the splash) hands over to the one it started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Follows the chain only while a screen finishes itself; a screen that stays open ends the
        // loop.
        while (activity.isFinishing() && next != null && next.getComponent() != null) {
            // Every screen after the splash runs paused, as a screen named directly does.
            ShadowChoreographer.setPaused(true);
            activity = start(next);
            next = shadowOf(activity).getNextStartedActivity();
        }

        // Again, for the services the opened screens started.
        runStartedServices(context);
        // Lets the battery ticks and posted work run once more before the tree is printed.
        shadowOf(Looper.getMainLooper()).idleFor(SETTLE);

        View decor = activity.getWindow().getDecorView();
        System.out.println("Showing " + activity.getClass().getName());
        printTree(decor, "");
        writePng(decor, new File(System.getProperty("launch.png", "target/launch.png")));
    }

    private void runStartedServices(Context context) throws ClassNotFoundException {
        Intent service;
        // Drains the queue; a service started inside startCommand is picked up by the same loop.
        while ((service = shadowOf((android.app.Application) context).getNextStartedService()) != null) {
            System.out.println("Running " + service);
            // No flags, start id 1.
            Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                    .asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
        }
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        System.out.println("Starting " + intent);
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, postCreate, resume and visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // SETTLE outlasts the splash chain, so its finish and the next start are recorded on
        // return.
        shadowOf(Looper.getMainLooper()).idleFor(SETTLE);
        return activity;
    }

    /** One line a view: class, id name, text; hidden views are marked. */
    private void printTree(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                // Ids with no resource entry print in hex.
                line.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() == View.INVISIBLE) {
            line.append(" [invisible]");
        } else if (view.getVisibility() == View.GONE) {
            line.append(" [gone]");
        }
        System.out.println(line);
        // Children of a gone view are not drawn, so they are left out.
        if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private void writePng(View decor, File file) throws Exception {
        // The paused Choreographer lays out nothing by itself: measure and lay out before drawing.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        // createBitmap throws on a width or height of 0, so the decor must already have a size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("Wrote " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
