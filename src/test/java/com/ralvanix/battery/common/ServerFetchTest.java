package com.ralvanix.battery.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.common.device.UrlTextFetcher;
import com.ralvanix.battery.common.gson.NewsItem;
import com.ralvanix.battery.common.model.LocationInfo;
import com.ralvanix.battery.server.ServerReplacement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Location and news fetches against the server replacement (stubs/.../server/). */
@RunWith(AppTestRunner.class)
public class ServerFetchTest {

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
    public void locationOfThisAddressIsStoredAndRead() throws Exception {
        new ServiceHolder(context).fetchLocation();
        // fetchLocation returns before its thread is done. Every LocationFetchThread is joined,
        // for up to 60 s each, so the stored result is read only after it is written.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof LocationFetchThread) {
                thread.join(60000);
            }
        }
        // LocationInfo reads what the fetch stored in preferences.
        LocationInfo location = new LocationInfo(context);
        assertEquals("US", location.getCountry());
        assertEquals("California", location.getRegion());
    }

    @Test
    public void newsForTheLanguageAndCountryIsFetchedAndParsed() {
        // The stored location decides the region and tz_name of the URL, so it must be written
        // before updateTimelineUrl runs.
        AppUtils.putPref(context, "config", "location_info", "{\"country\":\"GB\",\"region\":\"England\"}");
        AppUtils.updateTimelineUrl(context);
        // The URL is the failure message, so a mismatch shows the whole URL.
        assertTrue(TimelineConfig.timelineUrl, TimelineConfig.timelineUrl.contains("&language=en&region=GB&tz_name=England"));

        // This fetches the text and parses it in two steps, with no adapter between them.
        String json = new UrlTextFetcher().fetchText(TimelineConfig.timelineUrl);
        List<NewsItem.Items> items = new Gson().fromJson(json, NewsItem.class).getItems();
        // English items for GB or for everyone; none for US, none in Spanish.
        assertEquals(4, items.size());
        assertEquals("Rail operators trial quiet carriages on commuter lines", items.get(0).getTitle());
        assertEquals("right_picture", items.get(0).getList_style());
        assertEquals(3, items.get(2).getImages().size());
        assertTrue(items.get(2).getImages().get(0).getUrl().startsWith("https://open.isnssdk.com/"));
    }
}
