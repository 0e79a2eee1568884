package com.ralvanix.battery.main.act;

import com.analytics.agent.EventAgent;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MvNativeHandler;

import java.util.HashMap;
import java.util.List;

/**
 * Mobvista native ad callbacks for the main screen. A loaded campaign replaces the status cards;
 * a failure moves on to the next ad partner.
 */
class MobvistaAdListener implements MvNativeHandler.NativeAdListener {

    final MainActivity mainActivity;

    MobvistaAdListener (MainActivity activity) {
        super();
        mainActivity = activity;
    }

    @Override
    public void onAdLoaded (List<Campaign> list, int template) {
        // Cleared on every load, so an empty result also ends the loading state.
        mainActivity.adLoading = false;
        if (list != null && list.size() > 0) {
            // Only the first campaign is shown.
            mainActivity.campaign = list.get(0);
            HashMap<String, String> eventValue = new HashMap<String, String>();
            eventValue.put("country", mainActivity.countryResolver.getCountry());
            EventAgent.onEvent(mainActivity, "main_mobvista_native_show_count", eventValue);
            mainActivity.showMobvistaContainer();
        }
        // The next request is queued whether or not a campaign arrived.
        mainActivity.preloadMobvistaNative();
    }

    @Override
    public void onAdLoadError (String message) {
        HashMap<String, String> eventValue = new HashMap<String, String>();
        // Concatenation turns a null message into the text "null" rather than a null value.
        eventValue.put("adError", "" + message);
        eventValue.put("country", mainActivity.countryResolver.getCountry());
        EventAgent.onEvent(mainActivity, "main_mobvista_native_error_count", eventValue);

        // Any exception while loading the next partner is dropped.
        try {
            // try the next ad source
            if (!mainActivity.isFinishing()) {
                mainActivity.adIndex++;
                mainActivity.loadAdAtIndex(mainActivity.adIndex);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAdClick (Campaign campaign) {
        HashMap<String, String> eventValue = new HashMap<String, String>();
        eventValue.put("country", mainActivity.countryResolver.getCountry());
        EventAgent.onEvent(mainActivity, "main_mobvista_native_click_count", eventValue);
    }

    @Override
    public void onAdFramesLoaded (List<Frame> list) {
    }

}
