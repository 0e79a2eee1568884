package com.ralvanix.battery.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvanix.battery.R;
import com.google.android.gms.ads.AdView;

/**
 * Holder that hosts the adapter's single shared AdView.
 */
class AdmobHolder implements Holder {
    final SimpleNewsAdapter adapter;
    FrameLayout adLayout;

    AdmobHolder(SimpleNewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View bindView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(adapter.mContext).inflate(R.layout.ads_item_admob, viewGroup, false);
        adLayout = view.findViewById(R.id.ll_admob_ad);
        return view;
    }

    @Override
    public void setData(Object data) {
        AdView ad = (AdView) data;
        // addView would throw if the AdView already had a parent. Removing it from that parent
        // first lets the same view move into this row.
        if (ad.getParent() != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        adLayout.addView(ad);
        if (adLayout != null) {
            adLayout.setVisibility(View.VISIBLE);
        }
    }
}
