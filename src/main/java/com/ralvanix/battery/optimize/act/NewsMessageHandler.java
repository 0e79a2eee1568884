package com.ralvanix.battery.optimize.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvanix.battery.common.adapter.SimpleNewsAdapter;
import com.ralvanix.battery.common.gson.NewsItem;

import java.util.List;

/**
 * Handles message 1 (news items loaded): adds/appends news items to the list adapter.
 */
class NewsMessageHandler implements Handler.Callback {
   final OptimizeFinishActivity activity;
   NewsMessageHandler(OptimizeFinishActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean handleMessage(Message msg) {
      // Only message 1 is handled; any other what falls through and is still reported as consumed
      // by returning true.
      switch (msg.what) {
         case 1: {
            List<NewsItem.Items> results = (List<NewsItem.Items>) msg.obj;
            // The first batch creates the adapter and binds it to the list; every later batch is
            // appended through loadMore instead of replacing the data.
            if (activity.newsAdapter == null) {
               activity.newsAdapter = new SimpleNewsAdapter(results, activity, activity.resultType);
               activity.newsList.setAdapter(activity.newsAdapter);
            } else {
               activity.newsAdapter.loadMore(results);
            }

            if (activity.pbLoading.getVisibility() == View.VISIBLE) {
               activity.pbLoading.setVisibility(View.GONE);
            }
            // The root view is hidden whenever a batch arrives, whether it was the first load
            // or a load-more.
            activity.rootView.setVisibility(View.GONE);
            break;
         }
      }
      return true;
   }
}
