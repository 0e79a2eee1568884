/*
 * Turns native ad SDK callbacks for the charge screen into country-tagged analytics events and
 * screen state changes. A load clears the loading flag and keeps only the first campaign, showing
 * it when the list has one; it then asks the screen to preload. A load error moves the screen to
 * the next ad index and loads that partner. Frame loads are ignored.
 */
package com.ralvanix.battery.charge.act;

import com.stats.agent.Analytics;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MvNativeHandler;

import java.util.HashMap;
import java.util.List;

class MobvistaNativeListener implements MvNativeHandler.NativeAdListener {
    final ChargeActivity activity;

    MobvistaNativeListener(ChargeActivity chargeActivity) {
        this.activity = chargeActivity;
    }

    @Override
    public void onAdLoaded(List<Campaign> list, int template) {
        this.activity.adLoading = false;

        // A null or empty list still clears the loading flag above, but nothing is logged or
        // shown.
        if (list != null && list.size() > 0) {
            activity.campaign = list.get(0);
            HashMap hashMap = new HashMap();
            hashMap.put("country", activity.countryHelper.getCountry());
            Analytics.onEvent(activity, "charge_mobvista_native_show_count", hashMap);
            activity.showMobvistaAd();
        }
        // Runs after every load callback, including one with an empty list.
        activity.preloadMobvista();
    }

    @Override
    public void onAdLoadError(String message) {
        HashMap hashMap = new HashMap();
        hashMap.put("adError", "" + message);
        hashMap.put("country", activity.countryHelper.getCountry());
        Analytics.onEvent(activity, "charge_mobvista_native_error_count", hashMap);

        try {
            // A finishing screen gets no retry, and exceptions from the retry are caught and
            // ignored.
            if (!activity.isFinishing()) {
                activity.adIndex = activity.adIndex + 1;
                activity.loadAdPartner(activity.adIndex);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdClick(Campaign campaign) {
        HashMap hashMap = new HashMap();
        hashMap.put("country", activity.countryHelper.getCountry());
        Analytics.onEvent(activity, "charge_mobvista_native_click_count", hashMap);
    }

    @Override
    public void onAdFramesLoaded(List<Frame> list) {

    }
}
