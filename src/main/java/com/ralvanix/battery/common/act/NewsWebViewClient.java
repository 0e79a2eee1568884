/*
 * Keeps navigation inside NewsActivity's WebView; on a load error it hides the page and shows the
 * error text that ReloadClickListener uses to retry.
 */
package com.ralvanix.battery.common.act;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsWebViewClient extends WebViewClient {
	final NewsActivity activity;

	NewsWebViewClient(NewsActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.webView.setVisibility(View.GONE);
		activity.errorText.setVisibility(View.VISIBLE);
		activity.errorText.setText("Load failed,click to reload");
	}

	@Override  
    public boolean shouldOverrideUrlLoading(WebView view, String url) {  
        view.loadUrl(url);  
		return true;
	}
}
