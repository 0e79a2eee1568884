package com.ralvanix.battery.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.common.gson.NewsItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(AppTestRunner.class)
public class NewsAdapterRowsTest {

    @After
    public void noFill() {
        // testFill is static, so both fills are switched off after each test.
        NativeAd.testFill = false;
        AdView.testFill = false;
    }

    @Test
    public void eachAdAndEachNewsItemShowsOnce() {
        NativeAd.testFill = true;
        AdView.testFill = true;
        List<NewsItem.Items> news = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            news.add(new NewsItem.Items());
        }
        SimpleNewsAdapter adapter =
                new SimpleNewsAdapter(news, RuntimeEnvironment.getApplication(), 1);
        // Lets the ad loads deliver before rows are counted.
        shadowOf(Looper.getMainLooper()).idle();

        // Two ads: spacing 4 and min(10 / 4 + 1, 2) = 2 ad rows, at rows 0 and 4.
        assertEquals(12, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof NativeAd);
        assertTrue(adapter.getItem(4) instanceof AdView);
        List<Object> rows = new ArrayList<>();
        for (int p = 0; p < adapter.getCount(); p++) {
            rows.add(adapter.getItem(p));
        }
        // Each news item appears exactly once, so no ad row hides or repeats a news row.
        for (NewsItem.Items item : news) {
            assertEquals(1, Collections.frequency(rows, item));
        }
        // Ad rows sit at 0 and 4. Row 1 is news 0, and row 8 is news 6, after two ad rows.
        assertEquals(news.get(0), adapter.getItem(1));
        assertEquals(news.get(6), adapter.getItem(8));

        // the one AdView moves from the row that held it into a newly made row
        FrameLayout list = new FrameLayout(RuntimeEnvironment.getApplication());
        // Both calls pass a null convertView. A view has only one parent, so the second row takes
        // the AdView from the first.
        View first = adapter.getView(4, null, list);
        View second = adapter.getView(4, null, list);
        assertTrue(isAncestor(second, (View) adapter.getItem(4)));
        assertFalse(isAncestor(first, (View) adapter.getItem(4)));
    }

    private static boolean isAncestor(View row, View child) {
        // Walks up the parents and stops at the first parent that is not a View.
        for (Object v = child.getParent(); v != null; v = ((View) v).getParent()) {
            if (v == row) {
                return true;
            }
            if (!(v instanceof View)) {
                break;
            }
        }
        return false;
    }

    @Test
    public void beforeAnyAdLoadsEachNewsItemShowsOnceAndUnknownStyleShowsAsText() {
        List<NewsItem.Items> news = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            news.add(new NewsItem.Items());
        }
        // "video" is a list style the adapter has no layout for.
        news.add(new Gson().fromJson("{\"title\": \"Clip\", \"list_style\": \"video\"}", NewsItem.Items.class));
        SimpleNewsAdapter adapter =
                new SimpleNewsAdapter(news, RuntimeEnvironment.getApplication(), 1);
        shadowOf(Looper.getMainLooper()).idle();

        // With no fill there are no ad rows, so row p is news item p.
        assertEquals(10, adapter.getCount());
        for (int p = 0; p < 10; p++) {
            assertEquals(news.get(p), adapter.getItem(p));
        }
        // Even an unknown style gets a valid, non-negative view type.
        assertTrue(adapter.getItemViewType(9) >= 0);
        View row = adapter.getView(9, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        // An unknown style falls back to the text row.
        assertTrue(row.getTag() instanceof TextStyleHolder);
    }
}
