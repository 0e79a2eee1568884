package com.ralvanix.battery.optimize.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.mobvista.msdk.out.MvNativeHandler;
import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.R;
import com.ralvanix.battery.common.TimelineConfig;
import com.ralvanix.battery.common.act.NewsActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

@RunWith(AppTestRunner.class)
public class OptimizeFinishTest {

    private HttpServer server;

    /**
     * Builds timeline JSON with n items titled prefix plus index. list_style cycles through text,
     * right_picture and large_picture, so for n = 9 each style appears three times.
     */
    static String news(String prefix, int n) {
        StringBuilder json = new StringBuilder("{\"items\":[");
        for (int i = 0; i < n; i++) {
            String style = i % 3 == 0 ? "text" : i % 3 == 1 ? "right_picture" : "large_picture";
            json.append(i == 0 ? "" : ",").append("{\"title\":\"").append(prefix).append(i)
                    .append("\",\"source\":\"Daily\",\"web_url\":\"http://news.test/").append(prefix).append(i)
                    .append("\",\"list_style\":\"").append(style)
                    .append("\",\"images\":[{\"url\":\"http://127.0.0.1:9/p.png\"}]}");
        }
        return json.append("]}").toString();
    }

    /**
     * The testFill flags are static and outlive the test, so they are cleared here. The server is
     * stopped at once to free its port.
     */
    @After
    public void tearDown() {
        NativeAd.testFill = false;
        AdView.testFill = false;
        MvNativeHandler.testFill = false;
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void savedTimeCountsOnceAndNewsRowsMixAdsOpenArticlesAndLoadMore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The stored total is in seconds. 60 s plus save_time 120000 ms (120 s) gives 180 s, which
        // is shown as "3 min".
        context.getSharedPreferences("total_save_time_sf", 0).edit().putLong("total_save_time", 60).commit();
        NativeAd.testFill = true;
        AdView.testFill = true;
        MvNativeHandler.testFill = true;
        Intent intent = new Intent(context, OptimizeFinishActivity.class)
                .putExtra("save_time", 120000L)
                .putExtra("srcActivity", "OptimizeActivity")
                .putExtra("newsData", news("a", 9));
        final OptimizeFinishActivity activity =
                Robolectric.buildActivity(OptimizeFinishActivity.class, intent).setup().get();
        // Waits until all nine items from newsData are in the list.
        OptimizeScanTest.idleUntil(() -> activity.newsItems.size() == 9);

        assertEquals(180L, activity.getTotalSaveTime().longValue());
        assertEquals("3 min", ((TextView) activity.findViewById(R.id.tv_save_time)).getText().toString());
        assertEquals("3 min", ((TextView) activity.findViewById(R.id.tv_top_content)).getText().toString());
        assertEquals("Optimizing Result", ((TextView) activity.findViewById(R.id.tv_result_top)).getText().toString());
        assertEquals("Optimized", ((TextView) activity.findViewById(R.id.tv_top_title)).getText().toString());

        // Three ads at rows 0, 4 and 8 (Facebook, AdMob, Mobvista), nine news rows between them.
        assertEquals(12, activity.newsAdapter.getCount());
        int[] adFrames = {R.id.image_grid_view, R.id.ll_admob_ad, R.id.ll_mobvista_ad_wall};
        for (int i = 0; i < 3; i++) {
            View row = activity.newsAdapter.getView(4 * i, null, activity.newsList);
            assertEquals(View.VISIBLE, row.findViewById(adFrames[i]).getVisibility());
        }
        // Row 1 holds the first news item, a0, because row 0 is an ad.
        View first = activity.newsAdapter.getView(1, null, activity.newsList);
        assertEquals("a0", ((TextView) first.findViewById(R.id.title)).getText().toString());
        first.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://news.test/a0", article.getStringExtra("url"));

        // At the end of the list, the next batch is fetched and appended.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path returns the same two items, b0 and b1, whatever the request.
        server.createContext("/", exchange -> {
            byte[] body = news("b", 2).getBytes("UTF-8");
            // The exact body length is sent so the client reads the whole body and then stops.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        TimelineConfig.timelineUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/timeline";
        // Robolectric doesn't scroll on its own. The test selects the last row, lets layout run,
        // then calls the listener with IDLE, as a finished scroll would.
        activity.newsList.setSelection(activity.newsList.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(activity.newsList).getOnScrollListener()
                .onScrollStateChanged(activity.newsList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The spinner shows as soon as the fetch starts, before the reply arrives.
        assertEquals(View.VISIBLE, activity.pbLoading.getVisibility());
        // Once the second batch is appended there are 9 + 2 = 11 items.
        OptimizeScanTest.idleUntil(() -> activity.newsItems.size() == 11);
        assertEquals(View.GONE, activity.pbLoading.getVisibility());
        // The adapter count includes ad rows too, so the test checks only that it grew past 12.
        assertTrue(activity.newsAdapter.getCount() > 12);
    }
}
