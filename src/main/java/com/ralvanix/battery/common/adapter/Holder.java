/*
 * Contract every row holder meets: bindView inflates the row, and setData fills it.
 */
package com.ralvanix.battery.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

interface Holder {
    View bindView(Context context, ViewGroup viewGroup);

    void setData(Object data);
}
