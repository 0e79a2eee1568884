/*
 * Relays native ad SDK callbacks for the charge screen into analytics events tagged with the
 * country, and into that screen's state. An error moves the screen to the next ad index and asks
 * it to load that partner. A successful load clears the loading flag, stores the ad and asks the
 * screen to show it. A click is only logged.
 */
package com.ralvanix.battery.charge.act;

import com.ralvanix.battery.common.device.AppUtils;
import com.stats.agent.Analytics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.util.HashMap;

class FacebookAdListener implements AdListener {
    final ChargeActivity activity;
    /**
     * onError retries through this reference, while the load and click callbacks use activity. The
     * constructor may receive the same screen for both.
     */
    final ChargeActivity ownerActivity;

    FacebookAdListener(ChargeActivity chargeActivity, ChargeActivity ownerActivity) {
        this.activity = chargeActivity;
        this.ownerActivity = ownerActivity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        HashMap hashMap = new HashMap();
        hashMap.put("adError", "" + adError.getErrorCode());
        hashMap.put("country", activity.countryHelper.getCountry());
        Analytics.onEvent(activity, "charge_fb_native_error_count", hashMap);
        try {
            // A finishing screen gets no retry, and any exception thrown by the retry is caught
            // and ignored.
            if (!ownerActivity.isFinishing()) {
                ownerActivity.adIndex = ownerActivity.adIndex + 1;
                ownerActivity.loadAdPartner(ownerActivity.adIndex);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.adLoading = false;

        HashMap hashMap = new HashMap();
        hashMap.put("country", activity.countryHelper.getCountry());
        Analytics.onEvent(activity, "charge_fb_native_show_count", hashMap);
        activity.currentAd = ad;
        activity.showNativeAd();
        // One show is counted under the facebook key, after the ad has already been handed to the
        // screen.
        AppUtils.incrementAdShowCount("facebook");
    }

    @Override
    public void onAdClicked(Ad ad) {
        HashMap hashMap = new HashMap();
        hashMap.put("country", activity.countryHelper.getCountry());
        Analytics.onEvent(activity, "charge_fb_native_click_count", hashMap);
    }
}
