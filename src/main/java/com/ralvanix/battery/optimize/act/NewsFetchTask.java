/*
 * Runs off the main thread: it downloads timeline text with the activity's news client, parses it
 * into news items, and posts a non-empty list to the activity's handler as message 1.
 */
package com.ralvanix.battery.optimize.act;

import android.os.Message;

import com.ralvanix.battery.common.TimelineConfig;
import com.ralvanix.battery.common.gson.NewsItem;

import java.util.List;

/**
 * Fetches news data via activity.newsClient and posts the parsed items to the main thread via
 * activity.handler.
 */
class NewsFetchTask implements Runnable {
   final OptimizeFinishActivity activity;
   NewsFetchTask(OptimizeFinishActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      try {
         String result = activity.newsClient.fetchText(TimelineConfig.timelineUrl);
         if (result != null) {
            List<NewsItem.Items> items = activity.parseNewsItems(result);
            if (items != null && items.size() > 0) {
               Message message = activity.handler.obtainMessage(1, items);
               activity.handler.sendMessage(message);
            }
         }
      } catch (Exception e) {
         // A failed download or parse is only printed and no message is sent, so the list on
         // screen stays as it was.
         e.printStackTrace();
      }
   }
}
