/*
 * Handles Facebook interstitial callbacks during a pull-up refresh. It uses the same
 * interstitialAnswered and interstitialTimedOut race with FacebookInterstitialTimeout, so the
 * first of the load result or the timeout ends the refresh. Errors, clicks and displays are logged
 * with the country, and each display counts toward the facebook show total. Dismissal does
 * nothing.
 */
package com.ralvanix.battery.main.act;

import com.analytics.agent.EventAgent;
import com.ralvanix.battery.common.device.AppUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import java.util.HashMap;

class FacebookInterstitialListener implements InterstitialAdListener {

 final MainActivity mainActivity;

 FacebookInterstitialListener(MainActivity activity) {
  mainActivity = activity;
 }

 @Override
 public void onInterstitialDismissed(Ad ad) {

 }

 @Override
 public void onError(Ad ad, AdError adError) {
  HashMap<String, String> eventValue = new HashMap<String, String>();
  eventValue.put("adError",
    "" + adError.getErrorCode());
    eventValue.put("country",
            mainActivity.countryResolver.getCountry());
  EventAgent.onEvent(mainActivity,
    "main_fb_int_error_count",
    eventValue);

  // Setting interstitialAnswered first keeps the timeout from also ending the wait.
  if (!mainActivity.interstitialTimedOut) {
   mainActivity.interstitialAnswered = true;
   mainActivity.pullToRefresh.onRefreshComplete();
  }
 }

 @Override
 public void onAdLoaded(Ad ad) {
  // After a timeout, a late load is neither shown nor used to end the refresh a second time.
  if (!mainActivity.interstitialTimedOut) {
   mainActivity.interstitialAnswered = true;
   mainActivity.fbInterstitial.show();
      mainActivity.pullToRefresh.onRefreshComplete();
  }
 }

 @Override
 public void onAdClicked(Ad ad) {
  HashMap<String, String> eventValue = new HashMap<String, String>();

   eventValue.put("country",
           mainActivity.countryResolver.getCountry());
  EventAgent.onEvent(mainActivity,
    "main_fb_int_click_count",
    eventValue);
 }

 @Override
 public void onInterstitialDisplayed(Ad ad) {
   HashMap<String, String> eventValue = new HashMap<String, String>();

   eventValue.put("country",
           mainActivity.countryResolver.getCountry());
   EventAgent.onEvent(mainActivity,
           "main_fb_int_show_count",
           eventValue);
   // The count is taken on display, so loads skipped after a timeout do not count.
   AppUtils.incrementAdShowCount("facebook");

 }
}
