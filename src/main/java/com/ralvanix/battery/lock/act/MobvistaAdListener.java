/*
 * Handles Mobvista native ad callbacks for the lock activity. Clicks and load errors log
 * country-tagged analytics events. An error also increments the shared ad index and loads the next
 * source. A successful load shows the first returned campaign, then clears adLoading and starts
 * preloading another Mobvista ad.
 */
package com.ralvanix.battery.lock.act;

import android.util.Log;

import com.analytics.tracker.Analytics;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MvNativeHandler.NativeAdListener;

import java.util.HashMap;
import java.util.List;

 class MobvistaAdListener implements NativeAdListener {
	 final LockActivity activity;
      MobvistaAdListener(LockActivity activity){
		 this.activity=activity;
     }

	@Override
	public void onAdClick(Campaign campaign) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("country", activity.countryHelper.getCountry());
		Analytics.logEvent(activity, "lock_mobvista_native_click_count", params);
	}

	/**
	 * Frame-based results are not used; only the campaign list path below shows an ad.
	 */
	@Override
	public void onAdFramesLoaded(List<Frame> frames) {

	}

	@Override
	public void onAdLoadError(String reason) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("adError", reason+"");
			params.put("country", activity.countryHelper.getCountry());
			Analytics.logEvent(activity, "lock_mobvista_native_error_count", params);
		
			activity.adIndex++;
			activity.loadAdAt(activity.adIndex);

	}

	@Override
	public void onAdLoaded(List<Campaign> campaigns, int i) {
		// Only the first campaign is kept. For a null or empty list no ad is shown and no show
		// event is logged, but adLoading is still cleared and a preload still starts.
		if(campaigns != null  && campaigns.size()>0){
			activity.mobvistaCampaign = campaigns.get(0);
			Log.i("news","campaigns.size()========="+campaigns.size());
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("country", activity.countryHelper.getCountry());
			Analytics.logEvent(activity, "lock_mobvista_native_show_count", params);
			activity.showMobvistaAd();
			
		}
		activity.adLoading=false;
		activity.preloadMobvistaAd();
	}



}
