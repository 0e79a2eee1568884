/*
 * Retries a failed load: reloads the WebView and undoes NewsWebViewClient's error state by showing
 * the page and hiding the error text.
 */
package com.ralvanix.battery.common.act;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final NewsActivity activity;

	ReloadClickListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.reload();
		activity.webView.setVisibility(View.VISIBLE);
		activity.errorText.setVisibility(View.GONE);
	}
}
