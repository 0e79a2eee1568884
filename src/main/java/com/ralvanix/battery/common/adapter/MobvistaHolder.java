/*
 * Shows a Mobvista campaign in a list row. bindView nests a separately inflated ad item in the
 * row's frame and keeps references to its child views. setData fills those views from a Campaign,
 * loads both images through the adapter's Picasso instance and registers the item with the
 * adapter's MvNativeHandler so clicks reach the SDK.
 */
package com.ralvanix.battery.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvanix.battery.R;
import com.mobvista.msdk.out.Campaign;

import java.util.ArrayList;
import java.util.List;

class MobvistaHolder implements Holder {

    final SimpleNewsAdapter adapter;
    FrameLayout frameLayout;
    LinearLayout llAd;
    ImageView ivBigImage;
    ImageView ivLittleImage;
    TextView tvAdTitle;
    TextView tvAdDesc;
    Button btnAdDownload;

    MobvistaHolder(SimpleNewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View bindView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.ads_item_mobvista, viewGroup, false);
        frameLayout = view.findViewById(R.id.ll_mobvista_ad_wall);
        // The ad item is inflated without a parent and attached to the frame by hand; llAd inside
        // it later serves as one of the click targets.
        View ad = LayoutInflater.from(context).inflate(R.layout.mobvista_ad_item, null);
        frameLayout.addView(ad);
        llAd = ad.findViewById(R.id.ll_mobvista_ad);
        ivBigImage = ad.findViewById(R.id.iv_mobvista_ad_big_img);
        ivLittleImage = ad.findViewById(R.id.iv_mobvista_ad_img);
        tvAdTitle = ad.findViewById(R.id.tv_mobvista_ad_title);
        tvAdDesc = ad.findViewById(R.id.tv_mobvista_ad_desc);
        btnAdDownload = ad.findViewById(R.id.btn_mobvista_ad_download);
        return view;
    }

    @Override
    public void setData(Object data) {
        Campaign ad = (Campaign) data;

        if (ad != null) {
            frameLayout.setVisibility(View.VISIBLE);
        }
        adapter.setImageView(ivLittleImage, ad.getIconUrl());
        adapter.setImageView(ivBigImage, ad.getImageUrl());
        tvAdTitle.setText(ad.getAppName());
        tvAdDesc.setText(ad.getAppDesc());
        btnAdDownload.setText(ad.getAdCall());
        // The whole ad item and the button are both passed as click targets, with the button as
        // the registered view. The registration goes to whichever handler the adapter holds when
        // the row is bound.
        List<View> clickView = new ArrayList<>();
        clickView.add(llAd);
        clickView.add(btnAdDownload);
        adapter.mvNativeHandle.registerView(btnAdDownload, clickView, ad);
    }
}
