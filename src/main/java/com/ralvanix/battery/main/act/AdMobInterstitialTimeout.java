/*
 * Stops waiting for an AdMob interstitial. If no listener callback has set interstitialAnswered,
 * it sets interstitialTimedOut and ends the refresh, so later results are ignored.
 */
package com.ralvanix.battery.main.act;

class AdMobInterstitialTimeout implements Runnable {

    final MainActivity mainActivity;

    AdMobInterstitialTimeout (MainActivity activity) {
        super();
        mainActivity = activity;
    }

    @Override
    public void run() {
        // no load result yet: stop waiting for the interstitial
        if (!mainActivity.interstitialAnswered) {
            mainActivity.interstitialTimedOut = true;
            mainActivity.pullToRefresh.onRefreshComplete();
        }
    }

}
