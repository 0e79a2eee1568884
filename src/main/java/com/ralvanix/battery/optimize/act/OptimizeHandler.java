/*
 * Drives OptimizeActivity's scan result flow by message code. Code 2 appends a group of optimize
 * items to itemList and then sends code 1. Code 1 builds and shows the ResultAdapter, then either
 * runs onScanFinished or opens the finish page. Code 3 sets the direct, batch and cancelled flags
 * and shows the result list, code 4 calls animateFromLast on the adapter, and code 5 opens the
 * finish page. No message is handled once the activity is finishing.
 */
package com.ralvanix.battery.optimize.act;

import android.os.Handler;
import android.os.Message;

import com.ralvanix.battery.common.model.CountItem;
import com.ralvanix.battery.common.model.GroupItem;
import com.ralvanix.battery.common.model.SimpleHolderList;
import com.ralvanix.battery.common.model.ValueHolder;
import com.ralvanix.battery.optimize.ResultAdapter;

import java.util.Iterator;
import java.util.List;

class OptimizeHandler extends Handler {
    final OptimizeActivity activity;

    OptimizeHandler(OptimizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after finish() are dropped, so the views of a closing activity are
        // not touched.
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1:
                // A new adapter is built over itemList on every message 1 and replaces any earlier
                // one on the list view.
                activity.resultAdapter = new ResultAdapter(activity, activity.itemList,
                        activity.adManager, activity.handler);
                activity.resultAdapter.setListener(activity.bannerAd);
                activity.listView.setAdapter(activity.resultAdapter);
                activity.resultAdapter.notifyDataSetChanged();

                // With results the scan-finished flow runs; otherwise,
                // including an empty or null list, the finish page opens at once.
                if ((!activity.resultAdapter.isDataEmpty())
                        && (activity.itemList != null)
                        && (activity.itemList.size() != 0)) {
                    try {
                        // Exceptions from onScanFinished are printed and swallowed, so a failure
                        // there leaves the list shown without opening the finish page.
                        activity.onScanFinished();
                    } catch (Exception localException) {
                        localException.printStackTrace();
                    }
                } else {
                    activity.openFinishPage();
                }
                return;
            case 2:
                // Builds one more holder list: a CountItem with total 1, then each GroupItem
                // wrapped in a ValueHolder. Three groups therefore give four entries.
                List items = activity.buildOptimizeItems();
                if ((items != null) && (items.size() > 0)) {
                    SimpleHolderList localList = new SimpleHolderList();
                    CountItem countItem = new CountItem();
                    localList.add(countItem);
                    countItem.total = 1;
                    Iterator iterator = items.iterator();
                    while (iterator.hasNext()) {
                        GroupItem groupItem = (GroupItem) iterator.next();
                        ValueHolder valueHolder = new ValueHolder();
                        valueHolder.setValue(groupItem);
                        localList.add(valueHolder);
                    }
                    activity.itemList.add(localList);
                }
                // Sent even when there are no items, so message 1 always follows message 2.
                activity.handler.sendEmptyMessage(1);
                return;
            case 3:
                // All three flags are set before showResultList runs, so that call sees the
                // cancelled state.
                activity.isDirectMode = true;
                activity.isBatchMode = true;
                activity.isCancelled = true;
                activity.showResultList();
                return;
            case 4:
                // Needs resultAdapter set by message 1 first, otherwise this throws.
                activity.resultAdapter.animateFromLast(activity.handler);
                return;
            case 5:
                activity.openFinishPage();
                return;
        }
    }
}
