package com.ralvanix.battery.main.act;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.d;
import com.handmark.pulltorefresh.library.k;

/**
 * Pull-to-refresh callback; only the b callback acts, preloading an interstitial.
 */
class PullRefreshListener implements k<ScrollView> {

    final MainActivity mainActivity;

    PullRefreshListener (MainActivity activity) {
        super();
        mainActivity = activity;
    }

    @Override
    public void a (d<ScrollView> dc) {

    }

    @Override
    public void b (d<ScrollView> dc) {
        mainActivity.preloadInterstitial();
    }

}
