/*
 * Reads the first adapter entry to choose between package-level and group-level cleaning. The
 * daily date is saved in both cases before cleaning starts.
 */
package com.ralvanix.battery.optimize.act;

import com.ralvanix.battery.common.model.DetailInfo;
import com.ralvanix.battery.common.model.GroupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Same check as ResultCheckRunnable using a for-each loop: app group with children saves package
 * names and cleans by package, else by group.
 */
class ResultCheckTask implements Runnable {
    final OptimizeActivity outerActivity;
    final OptimizeActivity activity;
    ResultCheckTask(OptimizeActivity outerActivity, OptimizeActivity activity) {
        this.outerActivity=outerActivity;
        this.activity=activity;
    }

    @Override
    public void run() {
        // Each condition reads getItemAt(0) again. A null first entry falls to group cleaning,
        // while a value that is not a GroupItem throws ClassCastException.
        if ((activity.adapter.getItemAt(0) != null)
                && (((GroupItem) activity.adapter.getItemAt(0).getValue()).count == 0)
                && (((GroupItem) activity.adapter.getItemAt(0).getValue()).children.size() > 0)) {
            List initList = new ArrayList();
            // Each child must be a DetailInfo; its packageName is collected in child order.
            for (Object o : ((GroupItem) activity.adapter.getItemAt(0).getValue()).children) {
                DetailInfo detailInfo = (DetailInfo) o;
                initList.add(detailInfo.packageName);
            }
            // The date and the package list are both stored before the first cleanNextPackage
            // call.
            activity.saveDailyDate();
            activity.saveCurrentPackages(initList);
            activity.cleanNextPackage();
        } else {
            activity.saveDailyDate();
            activity.cleanNextGroup();
        }
    }
}
