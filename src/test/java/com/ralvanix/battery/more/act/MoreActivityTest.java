package com.ralvanix.battery.more.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.R;
import com.ralvanix.battery.common.state.Flag;
import com.ralvanix.battery.desktop.WindowService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class MoreActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Stands in for BatterySupportService, the Flag's subscriber. */
    public static class FlagCatcher {
        Flag flag;

        @Subscribe
        public void onEvent(Flag flag) {
            this.flag = flag;
        }
    }

    /**
     * Clicks a view and returns the activity it started, or null if it started none.
     */
    private Intent click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void settingsAndAbout() {
        MoreActivity a = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals("1.0", ((TextView) a.findViewById(R.id.more_version_text)).getText().toString());

        a.findViewById(R.id.boost_switch).performClick();
        assertTrue(context.getSharedPreferences("config", 0).getBoolean("boost_charging", false));
        ImageView boost = (ImageView) a.findViewById(R.id.boost_switch);
        assertEquals(R.drawable.switch_on, shadowOf(boost.getDrawable()).getCreatedFromResId());

        FlagCatcher catcher = new FlagCatcher();
        EventBus.getDefault().register(catcher);
        // The default bus is shared by the whole process, so the catcher is unregistered even if
        // the click throws.
        try {
            a.findViewById(R.id.notification_switch).performClick();
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
        // With default delivery the Flag reaches the catcher during the click, before unregister.
        // If nothing is posted, flag stays null and this line throws.
        assertFalse(catcher.flag.isEnabled());

        // Empties the queue of started services, so the next read returns only what the
        // floating-ball switch starts.
        while (shadowOf(a).getNextStartedService() != null) {
            // drops the services the application started
        }
        a.findViewById(R.id.floatingball_switch).performClick();
        assertTrue(context.getSharedPreferences("suspendedball", 0).getBoolean("desktop_offon", false));
        assertEquals(WindowService.class.getName(),
                shadowOf(a).getNextStartedService().getComponent().getClassName());

        Intent chooser = click(a, R.id.more_feedback_layout);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent, so the MIME type is read from EXTRA_INTENT and not
        // from the chooser itself.
        assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertEquals("http://privacy.example/privacy_policy.html",
                click(a, R.id.more_privacy_layout).getDataString());
        Intent rate = click(a, R.id.more_rate_layout);
        assertEquals("com.android.vending", rate.getComponent().getPackageName());
        assertEquals("https://play.google.com/store/apps/details?id=com.ralvanix.battery", rate.getDataString());

        Intent about = click(a, R.id.more_about_layout);
        AboutUsActivity b = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("1.0", ((TextView) b.findViewById(R.id.about_us_version)).getText().toString());
        b.findViewById(R.id.back).performClick();
        assertTrue(b.isFinishing());
    }
}
