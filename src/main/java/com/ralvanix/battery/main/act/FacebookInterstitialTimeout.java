/*
 * Stops waiting for a Facebook interstitial. If neither load nor error has set
 * interstitialAnswered, it sets interstitialTimedOut and ends the refresh, so later results are
 * ignored.
 */
package com.ralvanix.battery.main.act;

class FacebookInterstitialTimeout implements Runnable {

    final MainActivity mainActivity;

    FacebookInterstitialTimeout (MainActivity activity) {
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
