package com.ralvanix.battery.common.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ralvanix.battery.AppTestRunner;
import com.ralvanix.battery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(AppTestRunner.class)
public class NewsActivityTest {

    @Test
    public void loadsTheUrlShowsProgressAndErrorReloadsAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("url", "http://news.test/a0");
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        // The activity's webView, progressBar and errorText are read directly as fields.
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("http://news.test/a0", web.getLastLoadedUrl());

        // The chrome client is called directly. Progress under 100 shows the bar with that value,
        // and 100 hides it.
        web.getWebChromeClient().onProgressChanged(activity.webView, 40);
        assertEquals(40, activity.progressBar.getProgress());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        web.getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // A load error swaps the page for the error text.
        web.getWebViewClient().onReceivedError(activity.webView, -2, "offline", "http://news.test/a0");
        assertEquals(View.GONE, activity.webView.getVisibility());
        assertEquals(View.VISIBLE, activity.errorText.getVisibility());
        assertEquals("Load failed,click to reload", activity.errorText.getText().toString());
        // A click on the error text reloads once and swaps the views back.
        activity.errorText.performClick();
        assertEquals(1, web.getReloadInvocations());
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.errorText.getVisibility());

        // The whole top bar acts as the close button.
        activity.findViewById(R.id.top_bar_layout).performClick();
        assertTrue(activity.isFinishing());
    }
}
