/*
 * Handles Facebook native ad callbacks for the main screen. A load clears adLoading, stores the ad
 * in currentAd, calls showFacebookNative() and counts a facebook show. Clicks and errors are
 * logged with the country. On error, the next source is tried through fallbackActivity, whose
 * adIndex is raised and loaded, the same step the AdMob banner listener takes.
 */
package com.ralvanix.battery.main.act;

import com.analytics.agent.EventAgent;
import com.ralvanix.battery.common.device.AppUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.util.HashMap;

class FacebookNativeAdListener implements AdListener {

    final MainActivity mainActivity;
    /**
     * On error, the retry goes to fallbackActivity, while load results and analytics use
     * mainActivity.
     */
    final MainActivity fallbackActivity;

    FacebookNativeAdListener (MainActivity activity, MainActivity fallback) {
        super();
        mainActivity = activity;
        fallbackActivity = fallback;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        mainActivity.adLoading = false;
        HashMap<String, String> eventValue = new HashMap<String, String>();

            eventValue.put("country",
                    mainActivity.countryResolver.getCountry());
        EventAgent.onEvent(mainActivity,
                "main_fb_native_show_count",
                eventValue);
        // The ad is stored on the activity before showFacebookNative() is called.
        mainActivity.currentAd = ad;
        mainActivity.showFacebookNative();
        AppUtils.incrementAdShowCount("facebook");

    }

    @Override
    public void onAdClicked(Ad ad) {
        HashMap<String, String> eventValue = new HashMap<String, String>();

            eventValue.put("country",
                    mainActivity.countryResolver.getCountry());
        EventAgent.onEvent(mainActivity,
                "main_fb_native_click_count",eventValue);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        HashMap<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("adError",
                "" + adError.getErrorCode());
            eventValue.put("country",
                    mainActivity.countryResolver.getCountry());
        EventAgent.onEvent(mainActivity,
                "main_fb_native_error_count",
                eventValue);


        try {
            // try the next ad source
            if (!fallbackActivity.isFinishing()) {
                // The index is raised, then the following source loads. The surrounding catch
                // ignores any exception from that load.
                fallbackActivity.adIndex++;
                fallbackActivity.loadAdAtIndex(fallbackActivity.adIndex);
            }
        } catch (Exception ignored) {
        }
    }
}
