/*
 * Handles callbacks for the lock activity's second Facebook native ad. Each callback logs an
 * analytics event tagged with the country from the activity's country helper. A load stores the ad
 * on the activity, asks it to show the ad, counts a Facebook show and clears adLoading. An error
 * increments the activity's shared ad index and starts loading from the next position.
 */
package com.ralvanix.battery.lock.act;

import android.util.Log;

import com.analytics.tracker.Analytics;
import com.ralvanix.battery.common.device.AppUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.util.HashMap;

 class Facebook2AdListener implements AdListener {
	 final LockActivity activity;
    Facebook2AdListener(LockActivity activity){
		 this.activity=activity;
   }


	@Override
	public void onAdClicked(Ad ad) {
		HashMap<String, String> params = new HashMap<String, String>();
 		params.put("country", activity.countryHelper.getCountry());
 		Analytics.logEvent(activity, "lock_fb2_native_click_count", params);
	}


	@Override
	public void onAdLoaded(Ad ad) {
		Log.i("news","loadFacebookAd2============loaded");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("country", activity.countryHelper.getCountry());
		Analytics.logEvent(activity, "lock_fb2_native_show_count", params);
		
		activity.currentAd2 = ad;
		activity.showFacebookAd2();
		AppUtils.incrementAdShowCount("facebook");
		activity.adLoading = false;
	}


	@Override
	public void onError(Ad ad, AdError error) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The error code is turned into text by appending an empty string.
		params.put("adError", error.getErrorCode()+"");
		params.put("country", activity.countryHelper.getCountry());
		Analytics.logEvent(activity, "lock_fb2_native_error_count", params);
		
		Log.i("news","loadFacebookAd2============onError"+error.getErrorCode());
		// The index is shared with the other ad listeners, so each failure moves the whole chain
		// on by one; adLoading is left as it was on this path.
		activity.adIndex++;
		activity.loadAdAt(activity.adIndex);
		
	}
}
