package com.ralvanix.battery.optimize.act;

import android.os.Message;

import com.ralvanix.battery.common.gson.NewsItem;

import java.util.List;

/**
 * Parses a pre-fetched JSON string and posts the result to the main thread via activity.handler.
 */
class NewsLoadTask implements Runnable {
   private final String result;
   final OptimizeFinishActivity activity;
   NewsLoadTask(OptimizeFinishActivity activity, String result) {
      this.activity = activity;
      this.result = result;
   }

   @Override
   public void run() {
      // Parses an already fetched string; like the fetch task, it posts message 1 only when at
      // least one item was parsed.
      List<NewsItem.Items> items = activity.parseNewsItems(result);
      if (items != null && items.size() > 0) {
         Message message = activity.handler.obtainMessage(1, items);
         activity.handler.sendMessage(message);
      }
   }
}
