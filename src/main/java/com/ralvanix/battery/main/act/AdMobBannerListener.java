/*
 * Logs and reacts to AdMob banner callbacks on the main screen. Loads, failures and openings each
 * send an analytics event tagged with the country from mainActivity.countryResolver. A failed load
 * moves the shared adIndex forward and asks the activity to load the next source. A successful
 * load clears adLoading and shows the banner, which lets BatteryStatusReceiver start another round
 * later.
 */
package com.ralvanix.battery.main.act;

import com.analytics.agent.EventAgent;
import com.ralvanix.battery.common.device.AppUtils;
import com.google.android.gms.ads.AdListener;

import java.util.HashMap;

class AdMobBannerListener extends AdListener {

 final MainActivity mainActivity;

 AdMobBannerListener (MainActivity activity) {
  super();
  mainActivity = activity;
 }

 @Override
 public void onAdClosed () {
 }

 @Override
 public void onAdFailedToLoad (int errorCode) {
  HashMap<String, String> eventValue = new HashMap<String, String>();
     // The error code is sent as text, so code 3 becomes "3".
     eventValue.put("adError", "" + errorCode);
  eventValue.put("country", mainActivity.countryResolver.getCountry());
  EventAgent.onEvent(mainActivity,
    "main_admob_bigbanner_error_count", eventValue);
  // The catch ignores any exception raised while moving to the next source, so this callback
  // always returns normally.
  try {
   // try the next ad source
   if (!mainActivity.isFinishing()) {
    // The index is raised before loading, so a failure at index 0 loads index 1 next. adLoading is
    // not cleared on this path.
    mainActivity.adIndex++;
    mainActivity.loadAdAtIndex(mainActivity.adIndex);
   }
  } catch (Exception ignored) {
  }
 }

 @Override
 public void onAdLeftApplication () {
 }

 @Override
 public void onAdLoaded () {
     // Clearing adLoading lets the battery receiver start a new round once adIntervalMs has
     // passed.
     mainActivity.adLoading = false;
  HashMap<String, String> eventValue = new HashMap<String, String>();
  eventValue.put("country", mainActivity.countryResolver.getCountry());
  EventAgent.onEvent(mainActivity,
    "main_admob_bigbanner_show_count", eventValue);
  mainActivity.showBannerAd();
  AppUtils.incrementAdShowCount("admob");
 }

 @Override
 public void onAdOpened () {
  HashMap<String, String> eventValue = new HashMap<String, String>();
  eventValue.put("country", mainActivity.countryResolver.getCountry());
  EventAgent.onEvent(mainActivity,
    "main_admob_bigbanner_click_count", eventValue);
 }
}
