/*
 * Links the main screen's pull-to-refresh scroll view to the interstitial flow through
 * mainActivity.preloadInterstitial(). The refresh it opens is closed by the interstitial listeners
 * and timeouts through pullToRefresh.onRefreshComplete().
 */
package com.ralvanix.battery.main.act;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Pull-to-refresh callback; only the pull-up callback acts, preloading an interstitial.
 */
class PullRefreshListener implements OnRefreshListener2<ScrollView> {

    final MainActivity mainActivity;

    PullRefreshListener (MainActivity activity) {
        super();
        mainActivity = activity;
    }

    @Override
    public void onPullDownToRefresh (PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh (PullToRefreshBase<ScrollView> refreshView) {
        mainActivity.preloadInterstitial();
    }

}
