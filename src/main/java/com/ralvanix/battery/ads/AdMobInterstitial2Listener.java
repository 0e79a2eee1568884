/*
 * Handles the load, open, click, close and failure events of the manager's second AdMob
 * interstitial by updating state shared in InterstitialManager. A failed load bumps the manager's
 * failCount and asks it to load the next network in its order, so the four listeners together walk
 * that order one step per failure. Open and close go to the manager's optional
 * InterstitialCallback. Each open is counted under "admob", the same bucket the first AdMob slot
 * uses.
 */
package com.ralvanix.battery.ads;

import com.ralvanix.battery.common.device.AppUtils;
import com.google.android.gms.ads.AdListener;

import java.util.HashMap;

class AdMobInterstitial2Listener extends AdListener {
    final InterstitialManager manager;

    AdMobInterstitial2Listener(InterstitialManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (this.manager.listener != null)
            this.manager.listener.onDismissed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("adError", "" + errorCode);
        params.put("country", this.manager.countryHelper.getCountry());
        // The event name and a params map with the country, plus the SDK error code here, are
        // passed to com.c.a.b.a; the other events do the same with their own names.
        com.c.a.b.a(this.manager.context, "startup_admob2_int_error_count", params);

        // Clearing adMobLoaded2 keeps isLoaded() and show() from picking this slot. failCount is
        // shared by every listener, so the next index moves past whichever network failed last.
        this.manager.adMobLoaded2 = false;
        this.manager.failCount++;
        // failed load some sdk and retry other sdk
        this.manager.loadAdAt(this.manager.failCount);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("country", this.manager.countryHelper.getCountry());
        com.c.a.b.a(this.manager.context, "startup_admob2_int_click_count", params);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Lets show() pick this slot. show() later stores the show time under
        // service_int_loaded_time, and a fresh load sets it back to 0.
        this.manager.adMobLoaded2 = true;
        // reset for showing
        AppUtils.putPref(this.manager.context, "config", "service_int_loaded_time", 0l);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("country", this.manager.countryHelper.getCountry());
        com.c.a.b.a(this.manager.context, "startup_admob2_int_loaded_count", params);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("country", this.manager.countryHelper.getCountry());
        com.c.a.b.a(this.manager.context, "startup_admob2_int_show_count", params);

        if (this.manager.listener != null)
            this.manager.listener.onDisplayed();
        AppUtils.incrementAdShowCount("admob");
    }
}
