/*
 * Handles AdMob interstitial callbacks during a pull-up refresh. It shares interstitialAnswered
 * and interstitialTimedOut with AdMobInterstitialTimeout, so whichever of the load result or the
 * timeout comes first ends the refresh. A load that beats the timeout shows the ad. After a
 * timeout, load and failure results leave the screen alone. Failures, leaving the app through the
 * ad, and openings are logged with the country, and each opening also counts toward the admob show
 * total.
 */
package com.ralvanix.battery.main.act;

import com.analytics.agent.EventAgent;
import com.ralvanix.battery.common.device.AppUtils;
import com.google.android.gms.ads.AdListener;

import java.util.HashMap;

class AdMobInterstitialListener extends AdListener {

    final MainActivity mainActivity;

    AdMobInterstitialListener(MainActivity activity) {
        super();
        mainActivity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        HashMap<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("adError", "" + errorCode);
        eventValue.put("country",
                mainActivity.countryResolver.getCountry());
        EventAgent.onEvent(mainActivity,
                "main_admob_int_error_count",
                eventValue);
        // Setting interstitialAnswered marks a result as received, so the timeout does nothing later.
        if (!mainActivity.interstitialTimedOut) {
            mainActivity.interstitialAnswered = true;
            mainActivity.pullToRefresh.onRefreshComplete();
        }
    }

    @Override
    public void onAdLeftApplication() {
        // Leaving the app through the ad is logged as the click event.
        super.onAdLeftApplication();
        HashMap<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("country",
                mainActivity.countryResolver.getCountry());
        EventAgent.onEvent(mainActivity,
                "main_admob_int_click_count",
                eventValue);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Once the timeout has fired, a late load is neither shown nor used to end the refresh
        // again.
        if (!mainActivity.interstitialTimedOut) {
            mainActivity.interstitialAnswered = true;
            mainActivity.adMobInterstitial.show();
            mainActivity.pullToRefresh.onRefreshComplete();
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        HashMap<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("country",
                mainActivity.countryResolver.getCountry());
        EventAgent.onEvent(mainActivity,
                "main_admob_int_show_count",
                eventValue);
        // The count is taken when the ad really opens, so loads skipped after a timeout are not
        // counted.
        AppUtils.incrementAdShowCount("admob");
    }
}
