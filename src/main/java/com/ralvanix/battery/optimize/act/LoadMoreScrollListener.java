/*
 * Requests more news when the list comes to rest with its last row on screen and some news is
 * already loaded; it shows the activity's loading indicator and then calls loadRecommendations.
 */
package com.ralvanix.battery.optimize.act;

import android.view.View;
import android.widget.AbsListView;

/**
 * Triggers a load-more news fetch when the user scrolls to the last item.
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
   final OptimizeFinishActivity activity;
   LoadMoreScrollListener(OptimizeFinishActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      switch (scrollState) {
         // Only the idle state is handled, so a request happens once per stop rather than on every
         // scroll frame.
         case SCROLL_STATE_IDLE:
            if (view.getLastVisiblePosition() == (view.getCount() - 1) && activity.newsItems.size() > 0) {
               activity.pbLoading.setVisibility(View.VISIBLE);

               if (activity.newsItems != null && activity.newsItems.size() > 0) {
                  activity.loadRecommendations();
               }
            }
            break;
      }
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
   }
}
