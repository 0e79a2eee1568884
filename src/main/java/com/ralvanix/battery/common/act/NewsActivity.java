/*
 * Shows the page named by the intent's "url" extra in a WebView, with a progress bar and an error
 * text that can be tapped to reload. NewsChromeClient drives the progress bar, NewsWebViewClient
 * swaps in the error text on failure, ReloadClickListener swaps back and reloads, and
 * BackClickListener closes the screen. All four reach into the package-private webView,
 * progressBar and errorText fields, so those must be bound before loadUrl. The pause and resume
 * hooks report the screen by TAG.
 */
package com.ralvanix.battery.common.act;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.model.LocationInfo;
import com.ralvanix.battery.main.BatteryApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class NewsActivity extends Activity {

	private static final String TAG = NewsActivity.class.getSimpleName();

	private LocationInfo locationInfo;
	WebView webView;

	ProgressBar progressBar;
	TextView errorText;
	private RelativeLayout topBar;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.act_news_layout);

		// getCountry yields the literal text "null" when no location is stored, so the map never
		// holds a Java null.
		locationInfo = new LocationInfo(this);

		HashMap param = new HashMap<String, String>();
		param.put("country", locationInfo.getCountry());
		com.c.a.b.a(this, "entry_news_activity_count", param);

        topBar=findViewById(R.id.top_bar_layout);
		progressBar = findViewById(R.id.progress_bar);
		webView = findViewById(R.id.webview);
		errorText = findViewById(R.id.load_error_description_text);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		
		// Both clients are attached before loadUrl so the first load already reports its progress
		// and errors to the views.
		webView.setWebViewClient(new NewsWebViewClient(this));
		webView.setWebChromeClient(new NewsChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));

		topBar.setOnClickListener(new BackClickListener(this));
		errorText.setOnClickListener(new ReloadClickListener(this));
	}
	

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.b.b(TAG);
		com.c.a.b.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.c.a.b.a(TAG);
		com.c.a.b.b(this);

		Tracker tracker = BatteryApplication.application.getTracker();
		tracker.setScreenName(TAG);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
