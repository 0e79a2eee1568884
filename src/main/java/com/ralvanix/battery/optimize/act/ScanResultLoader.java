/*
 * Builds itemList from getRunningApps. When apps exist, it holds one SimpleHolderList with a
 * CountItem (total 0) and a GroupItem (count 0) containing all the apps. It then sends message 2,
 * which lets OptimizeHandler append further groups and show the results.
 */
package com.ralvanix.battery.optimize.act;

import com.ralvanix.battery.common.model.CountItem;
import com.ralvanix.battery.common.model.GroupItem;
import com.ralvanix.battery.common.model.SimpleHolderList;
import com.ralvanix.battery.common.model.ValueHolder;

import java.util.ArrayList;
import java.util.List;

class ScanResultLoader implements Runnable {
    final OptimizeActivity activity;

    ScanResultLoader(OptimizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // itemList is replaced rather than appended to, so each run starts empty; with no apps it
        // stays empty.
        activity.itemList = new ArrayList();
        List apps = activity.getRunningApps();
        if ((apps != null) && (apps.size() > 0)) {
            SimpleHolderList holderList = new SimpleHolderList();
            CountItem countItem = new CountItem();
            countItem.total = 0;
            holderList.add(countItem);
            GroupItem groupItem = new GroupItem();
            // count 0 marks the app group, which is the value ResultCheckTask tests to choose
            // per-package cleaning.
            groupItem.count = 0;
            groupItem.children = apps;
            ValueHolder valueHolder = new ValueHolder();
            valueHolder.setValue(groupItem);
            holderList.add(valueHolder);
            activity.itemList.add(holderList);
        }
        // Message 2 is skipped when handler is null, so the result list is then neither extended
        // nor shown.
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(2);
        }
    }
}
