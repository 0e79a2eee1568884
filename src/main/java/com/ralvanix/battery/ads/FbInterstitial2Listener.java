/*
 * Handles the events of the manager's second Facebook interstitial and keeps fbLoaded2 and the
 * shared failCount in InterstitialManager up to date. An error clears the flag, increments
 * failCount and calls loadAdAt, which moves loading on to the next network in the manager's order.
 * A successful load marks the slot ready for show(). Display and dismissal go to the manager's
 * optional callback, and each display is counted under "facebook".
 */
package com.ralvanix.battery.ads;

import com.ralvanix.battery.common.device.AppUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import java.util.HashMap;

class FbInterstitial2Listener implements InterstitialAdListener {
    final InterstitialManager manager;

    FbInterstitial2Listener(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("adError", "" + adError.getErrorCode());
        params.put("country", this.manager.countryHelper.getCountry());
        com.c.a.b.a(this.manager.context, "startup_fb2_int_error_count", params);

        // Clearing fbLoaded2 keeps show() from picking this slot. The shared failCount means that
        // a failure here at index 2 makes the manager try index 3.
        this.manager.fbLoaded2 = false;
        this.manager.failCount++;
        // failed load some sdk and retry other sdk
        this.manager.loadAdAt(this.manager.failCount);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Makes isLoaded() true. show() only reaches this slot if the first Facebook and first
        // AdMob slots are not ready.
        this.manager.fbLoaded2 = true;
        // reset for showing
        AppUtils.putPref(this.manager.context, "config", "service_int_loaded_time", 0l);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("country", this.manager.countryHelper.getCountry());
        com.c.a.b.a(this.manager.context, "startup_fb2_int_loaded_count", params);
    }

    @Override
    public void onAdClicked(Ad ad) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("country", this.manager.countryHelper.getCountry());
        com.c.a.b.a(this.manager.context, "startup_fb2_int_click_count", params);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("country", this.manager.countryHelper.getCountry());
        com.c.a.b.a(this.manager.context, "startup_fb2_int_show_count", params);

        if (this.manager.listener != null) {
            this.manager.listener.onDisplayed();
        }
        // Counted under the same "facebook" key as the first Facebook slot.
        AppUtils.incrementAdShowCount("facebook");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (this.manager.listener != null)
            this.manager.listener.onDismissed();
    }
}
