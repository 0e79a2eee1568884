package com.ralvanix.battery.main.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.cool.act.CoolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class StartupActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Runs the splash to its end and returns the screen it started. */
    private Intent runSplash(Intent intent) {
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class, intent).setup().get();
        // Three idle seconds must cover the splash delay, or the activity is not finishing and
        // nothing has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void plainLaunchOpensMainScreenAndMarksUserAsNotNew() {
        Intent next = runSplash(new Intent(context, StartupActivity.class));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A plain launch carries no "from", so none is forwarded.
        assertNull(next.getStringExtra("from"));
        // The default of true makes this fail if the flag was never written.
        assertFalse(context.getSharedPreferences("config", 0).getBoolean("is_new_user", true));
    }

    @Test
    public void toExtraOpensThatScreenAndForwardsFrom() {
        Intent intent = new Intent(context, StartupActivity.class);
        intent.putExtra("from", "notification");
        // "to" holds a simple class name, not a qualified one.
        intent.putExtra("to", "CoolActivity");

        Intent next = runSplash(intent);

        assertEquals(CoolActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("notification", next.getStringExtra("from"));
    }
}
