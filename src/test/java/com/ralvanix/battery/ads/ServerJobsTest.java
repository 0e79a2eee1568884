package com.ralvanix.battery.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.common.db.DaoGgclBean;
import com.ralvanix.battery.common.db.OrmDBHelper;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.common.device.PreferencesProvider;
import com.ralvanix.battery.server.ServerReplacement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.TimeZone;

/** Remote config and server hour against the server replacement (stubs/.../server/config.json). */
@RunWith(AppTestRunner.class)
public class ServerJobsTest {

    private Context context;

    @Before
    public void startServer() throws Exception {
        ServerReplacement.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        ServerReplacement.stop();
    }

    @Test
    public void remoteConfigFillsPlacementsAndSettingsAndSendsShowCounts() throws Exception {
        // These counts go out with the request and are reset by the fetch: facebook 2 and admob 1
        // before, both 0 after.
        AppUtils.incrementAdShowCount("facebook");
        AppUtils.incrementAdShowCount("facebook");
        AppUtils.incrementAdShowCount("admob");
        long before = Instant.now().toEpochMilli();

        new ConfigManager(context, 1).fetch();
        // fetch works on a ConfigFetchThread; joining every live one waits for its result before
        // the asserts.
        join(ConfigFetchThread.class);

        ConfigRequest sent = ServerReplacement.lastConfigRequest;
        assertNotNull("no request reached this JVM's server replacement", sent);
        assertTrue("config request sent in cleartext", ServerReplacement.lastConfigSecure);
        assertEquals(2, sent.facebookShowCount);
        assertEquals(1, sent.admobShowCount);
        assertTrue(sent.firstRequest);
        assertEquals(0, AppUtils.getAdShowCount("facebook"));
        assertEquals(0, AppUtils.getAdShowCount("admob"));

        DaoGgclBean ggcl = OrmDBHelper.getHelper().getGgclBeanDao();
        // The 17 rows and these tags come from the replacement's config.json; changing that file
        // changes these numbers.
        assertEquals(17, ggcl.countOf());
        assertEquals("fb-service-interstitial", ggcl.getTag(7, 4, 2));
        assertEquals(9, ggcl.getGgclByPriority(7).get(3).partner);

        SharedPreferences remote = PreferencesProvider.getRemoteSettingPreferences(context);
        // Config entries arrive as strings, but "notification" must be stored as a Boolean.
        assertTrue(remote.getAll().get("notification") instanceof Boolean);
        assertTrue((Boolean) AppUtils.getPref(context, "config", "boost_charging", Boolean.class, false));
        assertEquals(22, AppUtils.getBoostChargingStart(context));
        assertEquals(7, AppUtils.getBoostChargingEnd(context));
        long serverTime = AppUtils.getInitServerTime(context);
        // The stored server time must fall between the clock readings taken around the fetch.
        assertTrue(serverTime >= before && serverTime <= Instant.now().toEpochMilli());
    }

    @Test
    public void serverHourIsTheLocalHourOfTheServerClock() throws Exception {
        TimeZone saved = TimeZone.getDefault();
        // A zone away from UTC, so a second time-zone shift would show.
        ZoneId zone = ZoneId.of("Asia/Kolkata");
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        try {
            RemoteConfigManager manager = RemoteConfigManager.getInstance(context);
            // 25 is no hour of the day, so the asserted result shows the refresh replaced it.
            manager.serverHour = 25;
            // Hours are read before and after the refresh, since a refresh crossing the hour may
            // give either.
            int before = ZonedDateTime.now(zone).getHour();
            manager.refresh();
            join(RemoteConfigThread.class);
            int after = ZonedDateTime.now(zone).getHour();
            int hour = manager.getServerHour();
            assertTrue("hour " + hour, hour == before || hour == after);
        } finally {
            // Restored so the changed default zone does not carry into later tests.
            TimeZone.setDefault(saved);
        }
    }

    private static void join(Class<? extends Thread> type) throws InterruptedException {
        // Only live threads are listed, so one that already ended needs no join; each wait is
        // capped at 60 s.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (type.isInstance(thread)) {
                thread.join(60000);
            }
        }
    }
}
