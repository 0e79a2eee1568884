package com.ralvanix.battery.optimize.act;

import com.ralvanix.battery.common.model.DetailInfo;
import com.ralvanix.battery.common.model.GroupItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * If the first group is the app group (count 0) with apps, saves each app's package name and
 * cleans package by package; otherwise cleans by group.
 */
class ResultCheckRunnable implements Runnable {
    final OptimizeActivity outerActivity;
    final OptimizeActivity activity;
    ResultCheckRunnable(OptimizeActivity outerActivity, OptimizeActivity activity) {
        this.outerActivity=outerActivity;
        this.activity=activity;
    }

    @Override
    public void run() {
        // getItemAt(0) is called repeatedly; a non-GroupItem value would throw
        // ClassCastException.
        if ((activity.adapter.getItemAt(0) != null)
                && (((GroupItem) activity.adapter.getItemAt(0).getValue()).count == 0)
                && (((GroupItem) activity.adapter.getItemAt(0).getValue()).children.size() > 0)) {
            List initList = new ArrayList();
            Iterator iterator = ((GroupItem) activity.adapter
                    .getItemAt(0).getValue()).children.iterator();
            while (iterator.hasNext()) {
                DetailInfo detailInfo = (DetailInfo) iterator.next();
                initList.add(detailInfo.packageName);
            }
            // saveDailyDate runs before the cleaning starts in both branches.
            activity.saveDailyDate();
            activity.saveCurrentPackages(initList);
            activity.cleanNextPackage();
        } else {
            activity.saveDailyDate();
            activity.cleanNextGroup();
        }
    }
}
