package com.ralvanix.battery.optimize;

import com.ralvanix.battery.common.view.GridItemCallback;

/**
 * Holds its adapter twice; both fields get the same instance.
 */
class AppIconCallback implements GridItemCallback {
    final AppIconAdapter owner;
    final AppIconAdapter ownerAdapter;

    AppIconCallback(AppIconAdapter appIconAdapter,
                                  AppIconAdapter owneradapter) {
        owner = appIconAdapter;
        ownerAdapter = owneradapter;
    }
}
