/*
 * Mirrors WebView load progress (0 to 100) on NewsActivity's progress bar, showing the bar while
 * loading and hiding it once 100 arrives.
 */
package com.ralvanix.battery.common.act;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NewsChromeClient extends WebChromeClient {
	final NewsActivity activity;

	NewsChromeClient(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}
}
