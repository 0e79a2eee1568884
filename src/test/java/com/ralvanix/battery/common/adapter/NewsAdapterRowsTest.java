package com.ralvanix.battery.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.common.gosn.NewsItem;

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
        SimpleNewsAdapterRefactoring adapter =
                new SimpleNewsAdapterRefactoring(news, RuntimeEnvironment.getApplication(), 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Two ads: spacing 4 and min(10 / 4 + 1, 2) = 2 ad rows, at rows 0 and 4.
        assertEquals(12, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof NativeAd);
        assertTrue(adapter.getItem(4) instanceof AdView);
        List<Object> rows = new ArrayList<>();
        for (int p = 0; p < adapter.getCount(); p++) {
            rows.add(adapter.getItem(p));
        }
        for (NewsItem.Items item : news) {
            assertEquals(1, Collections.frequency(rows, item));
        }
        assertEquals(news.get(0), adapter.getItem(1));
        assertEquals(news.get(6), adapter.getItem(8));
    }
}
