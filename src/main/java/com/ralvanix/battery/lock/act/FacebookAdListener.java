/*
 * Handles callbacks for the lock activity's first Facebook native ad. Clicks, loads and errors
 * each log a country-tagged analytics event. A load stores the ad as currentAd, shows it and
 * counts a Facebook show. An error increments the shared ad index and asks the activity to load
 * the ad at the new index.
 */
package com.ralvanix.battery.lock.act;

import android.util.Log;

import com.analytics.tracker.Analytics;
import com.ralvanix.battery.common.device.AppUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.util.HashMap;

 class FacebookAdListener implements AdListener {
	 final LockActivity activity;
    FacebookAdListener(LockActivity activity){
		 this.activity=activity;
   }

	@Override
	public void onAdClicked(Ad ad) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("country", activity.countryHelper.getCountry());
		Analytics.logEvent(activity, "lock_fb_native_click_count", params);
	}

	@Override
	public void onAdLoaded(Ad ad) {
	 	
		Log.i("news","loadFacebookAd1============onloaded");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("country", activity.countryHelper.getCountry());
		Analytics.logEvent(activity, "lock_fb_native_show_count", params);
		
		// Unlike the second-ad listener, this success path does not reset adLoading.
		activity.currentAd = ad;
		activity.showFacebookAd();
		AppUtils.incrementAdShowCount("facebook");
	}

	@Override
	public void onError(Ad ad, AdError error) {
		Log.i("news","loadFacebookAd1============onError+"+error.getErrorCode());
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("adError", error.getErrorCode()+"");
		params.put("country", activity.countryHelper.getCountry());
		Analytics.logEvent(activity, "lock_fb_native_error_count", params);
		
		// Increments before loading, so the retry uses the next position rather than the one that
		// failed.
		activity.adIndex++;
		activity.loadAdAt(activity.adIndex);
	}
}
