/*
 * Fills a list row with a Facebook native ad. bindView inflates an outer row layout, nests a
 * separately inflated ad unit inside its frame and keeps references to the unit's child views.
 * setData then fills those views from a NativeAd, sizes the media view to the screen and registers
 * the unit for interaction. The NativeAd objects come from the owning adapter, whose context also
 * supplies the screen metrics and the AdChoices view.
 */
package com.ralvanix.battery.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.device.AppUtils;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

class FaceBookHolder implements Holder {

    final SimpleNewsAdapter adapter;

    TextView nativeAdTitle;
    TextView nativeAdBody;
    ImageView nativeAdIcon;
    Button nativeAdCallToAction;
    MediaView nativeAdMedia;
    FrameLayout fbImages;
    View adLayout;
    AdChoicesView mFbAdChoicesView;

    FaceBookHolder(SimpleNewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View bindView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.ads_item, viewGroup, false);
        FrameLayout fl=view.findViewById(R.id.image_grid_view);
        // The ad unit is inflated without a parent and added to the frame afterwards, so setData
        // later registers this unit, not the whole row.
        adLayout = LayoutInflater.from(context).inflate(R.layout.item_native_ad_unit, null);

        fl.addView(adLayout);
        nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
        nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);
        fbImages = adLayout.findViewById(R.id.fb_images);
        Log.e(SimpleNewsAdapter.TAG, "facebook init");
        return view;
    }

    @Override
    public void setData(Object data) {
        NativeAd ad = (NativeAd) data;
        // The call-to-action's tag marks the holder as filled; once it is set, later setData calls
        // on the same holder leave every view as it is.
        if (nativeAdCallToAction.getTag() == null) {

            // Set the Text.
            nativeAdCallToAction.setTag(ad);
            nativeAdCallToAction.setText(ad.getAdCallToAction());
            nativeAdCallToAction.setVisibility(View.VISIBLE);
            nativeAdTitle.setText(ad.getAdTitle());
            nativeAdBody.setText(ad.getAdBody());

            // A null or empty body collapses its view, so the layout keeps no space for it.
            if (TextUtils.isEmpty(ad.getAdBody())) {
                nativeAdBody.setVisibility(View.GONE);
            } else {
                nativeAdBody.setVisibility(View.VISIBLE);
            }

            NativeAd.downloadAndDisplayImage(ad.getAdIcon(), nativeAdIcon);
            NativeAd.Image adCoverImage = ad.getAdCoverImage();

            int width = adCoverImage.getWidth();
            int height = adCoverImage.getHeight();
            WindowManager wm = (WindowManager) adapter.mContext
                    .getSystemService(Context.WINDOW_SERVICE);

            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm=new DisplayMetrics();
            display.getMetrics(dm);
            // Media width is the screen width less 16 dp, and the height keeps the cover's aspect
            // ratio, capped at a third of the screen height. With a 1080 px screen where 16 dp is
            // 48 px, maxW is 1032; a 1200x628 cover gives a ratio of 0.86 and a height of 540,
            // which is below the 1920 / 3 = 640 cap.
            int maxW=dm.widthPixels-AppUtils.dpToPx(adapter.mContext,16);

            int maxH = dm.heightPixels;

// modify the height for optimal fit
            double ratio = (double) maxW / width;
            height = (int) (ratio * height);

            if (height > maxH / 3) {
                height = maxH / 3;
            }
            nativeAdMedia.setLayoutParams(new FrameLayout.LayoutParams(maxW,height));
            nativeAdMedia.setNativeAd(ad);

            // The AdChoices icon is created only once per holder, as a 24 dp square pinned to the
            // right of the image frame.
            if (mFbAdChoicesView == null) {
                mFbAdChoicesView = new AdChoicesView(adapter.mContext, ad, true);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppUtils.dpToPx(adapter.mContext, 24), AppUtils.dpToPx(adapter.mContext, 24));
                layoutParams.gravity = Gravity.RIGHT;
                fbImages.addView(mFbAdChoicesView, layoutParams);
            }

            ad.registerViewForInteraction(adLayout);
            Log.e(SimpleNewsAdapter.TAG, "facebook bindView");
        }
    }
}
