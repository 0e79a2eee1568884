package com.ralvanix.battery.optimize.act;

import com.ralvanix.battery.common.model.DetailInfo;
import com.ralvanix.battery.common.model.GroupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Same check as ResultCheckRunnable using a for-each loop: app group with children saves checked
 * flags and cleans by package, else by group.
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
        // The first holder must be a GroupItem with count 0 and at least one child to take the
        // package path.
        if ((activity.adapter.getGroupHolder(0) != null)
                && (((GroupItem) activity.adapter.getGroupHolder(0).getValue()).count == 0)
                && (((GroupItem) activity.adapter.getGroupHolder(0).getValue()).children.size() > 0)) {
            List initList = new ArrayList();
            for (DetailInfo detailInfo : ((GroupItem) activity.adapter.getGroupHolder(0).getValue()).children) {
                initList.add(detailInfo.checked);
            }
            activity.saveDailyDate();
            OptimizeActivity.saveCurrentPackages(activity, initList);
            activity.cleanNextPackage();
        } else {
            activity.saveDailyDate();
            activity.cleanNextGroup();
        }
    }
}
