/*
 * Handles the AdMob banner's callbacks for ChargeActivity by reading and writing the activity's
 * shared adIndex and adLoading fields. A failed load hands the round to the next partner in the
 * activity's list. A successful load ends the loading state and reveals the banner container.
 */
package com.ralvanix.battery.charge.act;

import com.ralvanix.battery.common.device.AppUtils;
import com.google.android.gms.ads.AdListener;

import java.util.HashMap;

class AdmobBannerListener extends AdListener {

	final ChargeActivity activity;

	AdmobBannerListener(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("adError", "" + errorCode);
		map.put("country", activity.countryHelper.getCountry());
		com.c.a.b.a(activity, "charge_admob_bigbanner_error_count", map);
		try {
			if (!activity.isFinishing()) {
				activity.adIndex = activity.adIndex + 1;
				activity.loadAdPartner(activity.adIndex);
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onAdLeftApplication() {
	}

	@Override
	public void onAdLoaded() {
		// Cleared first so that the next interval check in onResume or ChargeReceiver is allowed
		// to start a new round.
		activity.adLoading = false;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", activity.countryHelper.getCountry());
		com.c.a.b.a(activity, "charge_admob_bigbanner_show_count", map);
		activity.showBannerAd();
		AppUtils.incrementAdShowCount("admob");
	}

	@Override
	public void onAdOpened() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", activity.countryHelper.getCountry());
		com.c.a.b.a(activity, "charge_admob_bigbanner_click_count", map);
	}
}
