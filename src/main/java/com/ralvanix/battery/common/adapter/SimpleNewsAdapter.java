/*
 * Feeds a ListView with news items mixed with native ads from Facebook, AdMob and Mobvista. The
 * constructor starts all three ad loads. Each load callback puts its ad into mAds and calls
 * notifyDataSetChanged, which resets the spacing between ad rows from how many ads are held and of
 * which kind. getCount and getItem interleave mAds into the news list at that spacing, and
 * getItemViewType maps each row's object to a holder class. getView builds that holder by
 * reflection once per recycled view and hands it the row's object, and the holders call back into
 * the adapter for its context, Picasso loader and Mobvista handler.
 */
package com.ralvanix.battery.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.c.a.b;
import com.ralvanix.battery.R;
import com.ralvanix.battery.common.model.LocationInfo;
import com.ralvanix.battery.common.act.NewsActivity;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.common.device.StringUtils;
import com.ralvanix.battery.common.db.GgclBean;
import com.ralvanix.battery.common.db.OrmDBHelper;
import com.ralvanix.battery.common.gson.NewsItem;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SimpleNewsAdapter extends BaseAdapter {
    final static String TAG = SimpleNewsAdapter.class.getSimpleName();

    private Picasso mPicasso;

    /**
     * Caps how many entries showMobvistaAds lets into mAds, and also sets that list's initial
     * capacity.
     */
    private static final int AD_DISPLAY_MAX_COUNT = 10;
    /**
     * Number of Mobvista ads asked for on every load and preload.
     */
    private static final int MOBVISTA_AD_MAX_COUNT = 8;
    /**
     * Rows per ad when two or more ads are held; the three ONLY_ONE values replace it when a
     * single ad of that kind is held.
     */
    private static final int AD_FREQUENCE_BASE = 4;
    private static final int AD_FREQUENCE_ONLY_ONE_MOBVISTA = 6;
    private static final int AD_FREQUENCE_ONLY_ONE_FACEBOOK = 7;
    private static final int AD_FREQUENCE_ONLY_ONE_GOOGLE = 8;


    /**
     * A news row's view type is its key's index in this ArrayMap. getView turns the index back
     * into a key with keyAt, so both directions agree whatever order the map keeps its keys in.
     */
    private static ArrayMap<String, Class<? extends Holder>> NEWS_HOLDER_TYPES = new ArrayMap<>();
    /**
     * This order fixes the ad view types, each being its index plus the number of news styles;
     * adding a news style shifts every ad type up by one.
     */
    private static ArrayList<Class<? extends Holder>> ADS_HOLDER_TYPES;

    static {
        NEWS_HOLDER_TYPES.put("text", TextStyleHolder.class);
        NEWS_HOLDER_TYPES.put("right_picture", RightStyleHolder.class);
        NEWS_HOLDER_TYPES.put("three_picture", ThreeStyleHolder.class);
        NEWS_HOLDER_TYPES.put("large_picture", LargeStyleHolder.class);

        ADS_HOLDER_TYPES = new ArrayList<>();
        ADS_HOLDER_TYPES.add(FaceBookHolder.class);
        ADS_HOLDER_TYPES.add(AdmobHolder.class);
        ADS_HOLDER_TYPES.add(MobvistaHolder.class);
    }

    /**
     * Ad row spacing; 0 turns interleaving off, and getCount then shows news only.
     */
    private AtomicInteger mAdFrequence = new AtomicInteger(AD_FREQUENCE_BASE);
    /**
     * Every campaign received, kept free of duplicates by showMobvistaAds.
     */
    private List<Campaign> mMobVistaAds = new ArrayList<>();
    /**
     * Ads in display order: a Facebook ad is put at index 0, the AdView at 0 or right after a
     * Facebook ad, and campaigns are appended.
     */
    private List<Object> mAds = new ArrayList<>(AD_DISPLAY_MAX_COUNT);
    private AdRequest mGoogleAdRequest;
    /**
     * The caller's list is held directly, not copied, so loadMore and any outside change both
     * alter the rows shown.
     */
    private List<Object> mData;
    /**
     * Picks which stored tags supply the Facebook and AdMob IDs. Values other than 1 or 2 leave
     * Facebook with an empty ID and put AdMob on its fixed ID.
     */
    private int src;
    Context mContext;
    /**
     * Replaced on every loadMobVistaAds call.
     */
    MvNativeHandler mvNativeHandle;
    LocationInfo mLocationInfoBean;
    private ArrayList<String> platforms;
    private int platformIndex;

    /**
     * All three loads start here, before any row is drawn. Until one returns, mAds is empty and
     * the spacing stays 4, so getCount adds min(n / 4 + 1, 0) = 0 ad rows.
     */
    public SimpleNewsAdapter(List<?> data, Context context, int src) {
        this.mData = (List<Object>) data;
        this.src = src;
        this.mContext = context;
        mPicasso = new Picasso.Builder(context).build();
        mLocationInfoBean = new LocationInfo(context);
        loadFacebookAds(context);
        loadGoogleAds(context);
        loadMobVistaAds(context, MOBVISTA_AD_MAX_COUNT);
    }

    private void loadFacebookAds(final Context context) {
        String facebook = "";
        // The placement ID comes from a stored tag chosen by src, with a fixed ID used when no tag
        // is stored.
        if (src == 1) {
            facebook = OrmDBHelper.getHelper().getGgclBeanDao().getTag(3, 3, 2);
            if (TextUtils.isEmpty(facebook)) {
                facebook = "YOUR_FB_PLACEMENT_ID_SRC1";
            }
        } else if (src == 2) {
            facebook = OrmDBHelper.getHelper().getGgclBeanDao().getTag(5, 3, 2);
            if (TextUtils.isEmpty(facebook)) {
                facebook = "YOUR_FB_PLACEMENT_ID_SRC2";
            }
        }
        final NativeAd nativeAd = new NativeAd(context, facebook);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Map<String, String> map = new HashMap();
                map.put("adError", error.getErrorCode() + "");
                map.put("country", mLocationInfoBean.getCountry());
                b.a(mContext, "optfinish_fb_native_error_count", map);
                Log.e(TAG, "facebook onError:" + error.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Map<String, String> map = new HashMap();
                map.put("country", mLocationInfoBean.getCountry());
                b.a(mContext, "optfinish_fb_native_show_count", map);
                Log.e(TAG, "facebook==>" + Thread.currentThread().getName());
                // The ad must be in mAds before notifyDataSetChanged runs, because that call works
                // out the spacing from mAds.
                showFacebookAds(ad);
                notifyDataSetChanged();
                Log.e(TAG, "facebook onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Map<String, String> map = new HashMap();
                map.put("country", mLocationInfoBean.getCountry());
                b.a(mContext, "optfinish_fb_native_click_count", map);
                Log.e(TAG, "facebook onAdClicked");
            }
        });
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);

    }

    private void loadGoogleAds(final Context context) {
        mGoogleAdRequest = new AdRequest.Builder().build();
        final AdView adView = new AdView(mContext);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();

           DisplayMetrics metrics = new DisplayMetrics();

        display.getMetrics(metrics);
        int metricsWidth=metrics.widthPixels;

        // Banner size in dp, taking the screen width in dp as W: the width is W - 26 and the
        // height is (W - 16) * 159 / 320 + 141 in integer math. With W = 360 this gives 334 by 311
        // (344 * 159 = 54696, / 320 = 170, + 141).
        int w=AppUtils.pxToDp(context,metricsWidth)-26;
        int h=(AppUtils.pxToDp(context,metricsWidth)-16)*159/320+141;

        Log.i("news","w==========="+w+",h=========="+h);
        adView.setAdSize(new AdSize(w, h));
        String google = "";
        if (src == 1) {
            google = OrmDBHelper.getHelper().getGgclBeanDao().getTag(3, 2, 3);
        } else if (src == 2) {
            google = OrmDBHelper.getHelper().getGgclBeanDao().getTag(5, 2, 3);
        }
        // The ad unit comes from a stored tag when one exists; otherwise a fixed unit ID is used.
        if (!StringUtils.isEmpty(google)) {
            adView.setAdUnitId(google);
        } else {
            adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        }
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Map<String, String> map = new HashMap();
                map.put("adError", errorCode + "");
                map.put("country", mLocationInfoBean.getCountry());
                b.a(mContext, "optfinish_admob_bigbanner_error_count", map);
                Log.e(TAG, "google ad failed:" + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
                Map<String, String> map = new HashMap();
                map.put("country", mLocationInfoBean.getCountry());
                b.a(mContext, "optfinish_admob_bigbanner_click_count", map);
                Log.e(TAG, "google ad onAdOpened:");
            }

            @Override
            public void onAdLoaded() {
                Map<String, String> map = new HashMap();
                map.put("country", mLocationInfoBean.getCountry());
                b.a(mContext, "optfinish_admob_bigbanner_show_count", map);

                AppUtils.incrementAdShowCount("admob");

                // showGoogleAds swaps this AdView into mAds before the spacing is recomputed.
                showGoogleAds(adView);

                Log.e(TAG, "admob==>" + Thread.currentThread().getName());
                notifyDataSetChanged();
                Log.e(TAG, "google ad onAdLoaded:");
            }
        });
        adView.loadAd(mGoogleAdRequest);
    }

    private void loadMobVistaAds(Context context, int max) {
        // The unit ID and requested count go into the handler's properties, and the new handler
        // replaces mvNativeHandle.
        Map<String, Object> nativeParams = MvNativeHandler.getNativeProperties("YOUR_MOBVISTA_UNIT_ID");
        nativeParams.put("ad_num", max);
        // 设置广告数量
        mvNativeHandle = new MvNativeHandler(nativeParams, context);
        mvNativeHandle.setAdListener(new MvNativeHandler.NativeAdListener() {

            @Override
            public void onAdLoadError(String message) {
                Log.e(TAG, "mobvista ad onAdLoadError:" + message);
                Map<String, String> map = new HashMap();
                map.put("adError", message + "");
                map.put("country", mLocationInfoBean.getCountry());
                b.a(mContext, "optfinish_mobvista_native_error_count", map);

            }

            @Override
            public void onAdLoaded(List<Campaign> campaigns, int template) {
                Log.e(TAG, "mobvista ad onAdLoaded:campaigns.size()=" + campaigns.size());
                // Only a non-empty batch changes mAds and the spacing.
                if (campaigns != null && campaigns.size() > 0) {
                    Map<String, String> map = new HashMap();
                    map.put("country", mLocationInfoBean.getCountry());
                    b.a(mContext, "optfinish_mobvista_native_show_count", map);
                    Log.e(TAG, "mobvista==>" + Thread.currentThread().getName());
                    showMobvistaAds(campaigns);
                    notifyDataSetChanged();
                }
                // The next batch is preloaded after every load, whether or not this one brought
                // campaigns.
                preloadMobVistaNative(MOBVISTA_AD_MAX_COUNT);
            }

            @Override
            public void onAdClick(Campaign campaign) {
                Log.e(TAG, "mobvista ad onAdClick:");
                Map<String, String> map = new HashMap();
                map.put("country", mLocationInfoBean.getCountry());
                b.a(mContext, "optfinish_mobvista_native_click_count", map);
            }

            @Override
            public void onAdFramesLoaded(List<Frame> frameList) {
            }

        });
        mvNativeHandle.setTrackingListener(new MvNativeHandler.NativeTrackingListener() {
            @Override
            public void onDownloadStart(Campaign campaign) {

            }

            @Override
            public void onDownloadFinish(Campaign campaign) {

            }

            @Override
            public void onDownloadProgress(int percent) {

            }

            @Override
            public boolean onInterceptDefaultLoadingDialog() {
                return false;
            }

            @Override
            public void onShowLoading(Campaign campaign) {

            }

            @Override
            public void onDismissLoading(Campaign campaign) {

            }

            @Override
            public void onStartRedirection(Campaign campaign, String s) {

            }

            @Override
            public void onFinishRedirection(Campaign campaign, String s) {

            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String s) {

            }
        });
        mvNativeHandle.load();
    }

    private void loadPlatformAds(int index) {
        try {
            if (index >= platforms.size()) {
                platformIndex = 0;
                return;
            }
            String platform = "facebook";
            try {
                platform = platforms.get(index);
            } catch (Exception e) {
            }

            if ("facebook".equalsIgnoreCase(platform)) {
                loadFacebookAds(mContext);
            } else if ("mobvista".equalsIgnoreCase(platform)) {
                loadMobVistaAds(mContext, MOBVISTA_AD_MAX_COUNT);
            } else if ("admob".equalsIgnoreCase(platform)) {
                loadGoogleAds(mContext);
            } else if ("ziyou".equalsIgnoreCase(platform) || "none".equalsIgnoreCase(platform)) {
            } else {
                loadFacebookAds(mContext);
            }
        } catch (Exception e) {

        }
    }


    private void loadPartnerPriorities() {
        try {
            ArrayList<GgclBean> list = OrmDBHelper.getHelper().getGgclBeanDao().getGgclByPriority(3);
            if (list != null) {
                ArrayList<String> plat = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    plat.add(AppUtils.getAdPlatformName(list.get(i).partner));
                }
                if (plat != null && plat.size() > 0) {
                    platforms = plat;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (platforms == null || platforms.size() == 0) {
            platforms = new ArrayList<String>();
            platforms.add("facebook");
            platforms.add("admob");
            platforms.add("mobvista");
        }
    }

    /**
     * Preloads through the SDK singleton with the same unit ID and count, with images preloaded as
     * well.
     */
    final void preloadMobVistaNative(int max) {
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, Object> properties = new HashMap();
        properties.put("layout_type", 0);
        properties.put("unit_id", "YOUR_MOBVISTA_UNIT_ID");
        properties.put("isPreloadImg", true);

        properties.put("ad_num", max);
        sdk.preload(properties);
    }


    /**
     * The new ad goes to index 0, so while spacing is on it fills the first ad row, row 0.
     */
    final void showFacebookAds(Ad ad) {
        if (mAds.size() == 1 && mAds.get(0) instanceof Ad) {
            mAds.remove(0);
        } else {
            mAds.add(0, ad);
        }

    }

    /**
     * At most one AdView is kept. One found at index 0 or 1 is dropped, then the new one goes to
     * index 0, or to 1 when a Facebook ad holds index 0. For [fb, oldView, c1] this gives [fb, c1]
     * and then [fb, newView, c1].
     */
    final void showGoogleAds(AdView ad) {
        int index = -1;
        if (mAds.size() > 0 && mAds.get(0) instanceof AdView) {
            index = 0;
        } else if (mAds.size() > 1 && mAds.get(1) instanceof AdView) {
            index = 1;
        }

        if (index != -1) {
            mAds.remove(index);
        }

        index = 0;
        if (mAds.size() > 0 && mAds.get(0) instanceof Ad) {
            index = 1;
        }
        mAds.add(index, ad);
    }

    /**
     * Duplicates are found with contains, so Campaign.equals decides them; a campaign joins mAds
     * only while mAds holds at most AD_DISPLAY_MAX_COUNT entries.
     */
    private void showMobvistaAds(Campaign ad) {
        if (!mMobVistaAds.contains(ad)) {
            mMobVistaAds.add(ad);
        }
        if (!mAds.contains(ad) && mAds.size() <= AD_DISPLAY_MAX_COUNT) {
            mAds.add(ad);
        }
    }

    /**
     * Adds the batch's campaigns in the order they arrived.
     */
    private void showMobvistaAds(List<Campaign> ads) {
        for (int i = 0, j = ads.size(); i < j; i++) {
            showMobvistaAds(ads.get(i));
        }
    }


    @Override
    public int getCount() {
        // With news present, there is one ad row per spacing block plus one, but never more than
        // mAds holds. For example, 10 news items with spacing 4 and 5 ads give min(10 / 4 + 1, 5)
        // = 3 ad rows, so 13 rows in all. With no news, up to three ads are shown on their own.
        if (mData.size()>0) {
            if (mAdFrequence.get() > 0) {
                int size = (mData.size() / mAdFrequence.get() + 1) > mAds.size() ? mAds.size() : (mData.size() / mAdFrequence.get() + 1);
                return mData.size() + size;
            }else {
                return mData.size();
            }
        }
        else{
            if(mAds.size()<3) {
                return mAds.size();
            }
            else
            {
                return 3;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        Object object;
        if (mData.size()>0) {
            if (mAdFrequence.get() > 0) {
                // Rows at multiples of the spacing show ads while getCount's ad slots last, each
                // ad once. With spacing 4 and 3 slots, rows 0, 4 and 8 show ads 0, 1 and 2.
                int slots = getCount() - mData.size();
                if (position % mAdFrequence.get() == 0 && position / mAdFrequence.get() < slots) {
                    return mAds.get(position / mAdFrequence.get());
                }
                // Maps a news row to a news index by skipping the ad rows before it. With spacing 4,
                // row 5 maps to 5 - 2 = 3.
                position -= Math.min(position / mAdFrequence.get() + 1, slots);
            }
            object=mData.get(position % mData.size());
        }
        else
            {
            // With no news, rows index mAds directly, and getCount keeps the position below both 3
            // and mAds.size().
            object=mAds.get(position);

        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        // IDs are row positions, so they shift whenever an ad or news item is added.
        return position;
    }

    /**
     * View types run 0..3 for news styles (an unknown style shows as text) and 4..6 for Facebook,
     * AdMob and Mobvista, in ADS_HOLDER_TYPES order. Anything that is not a NativeAd or AdView is
     * treated as Mobvista.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        Object object = getItem(position);
        if (object instanceof NewsItem.Items) {
            NewsItem.Items item = (NewsItem.Items) object;
            viewType = NEWS_HOLDER_TYPES.indexOfKey(item.getList_style());
            if (viewType < 0) {
                viewType = NEWS_HOLDER_TYPES.indexOfKey("text");
            }
        } else if (object instanceof NativeAd) {
            viewType = NEWS_HOLDER_TYPES.size() + ADS_HOLDER_TYPES.indexOf(FaceBookHolder.class);
        } else if (object instanceof AdView) {
            viewType = NEWS_HOLDER_TYPES.size() + ADS_HOLDER_TYPES.indexOf(AdmobHolder.class);
        } else {
            viewType = NEWS_HOLDER_TYPES.size() + ADS_HOLDER_TYPES.indexOf(MobvistaHolder.class);
        }
        return viewType;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder holder;
        // A holder is built only when the ListView has no view to recycle; a recycled view comes
        // from a row of the same view type, so the holder in its tag fits the row's object.
        if (view == null) {
            int viewType = getItemViewType(position);
            if (viewType < NEWS_HOLDER_TYPES.size()) {
                String key = NEWS_HOLDER_TYPES.keyAt(viewType);
                Class<? extends Holder> holderClass = NEWS_HOLDER_TYPES.get(key);
                try {
                    // Each holder declares a package-private constructor taking the adapter, which
                    // getDeclaredConstructor still finds; if reflection fails, a text holder
                    // stands in.
                    Constructor<? extends Holder> constructor = holderClass.getDeclaredConstructor(SimpleNewsAdapter.class);
                    holder = constructor.newInstance(this);
                } catch (Exception e) {
                    holder = new TextStyleHolder(this);
                }
            } else {
                // Subtracting the news style count gives the index into ADS_HOLDER_TYPES.
                viewType = viewType - NEWS_HOLDER_TYPES.size();
                Class<? extends Holder> holderClass = ADS_HOLDER_TYPES.get(viewType);
                try {
                    Constructor<? extends Holder> constructor = holderClass.getDeclaredConstructor(SimpleNewsAdapter.class);
                    holder = constructor.newInstance(this);
                } catch (Exception e) {
                    // If reflection fails for an ad type, a Mobvista holder stands in.
                    holder = new MobvistaHolder(this);
                }
            }
            view = holder.bindView(mContext, viewGroup);
            // The holder is kept in the view's tag, which the else branch reads back when the view
            // is recycled.
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        final Object item = getItem(position);
        // setData runs for new and recycled views alike, each time with the object getItem returns
        // for this position at the current spacing.
        holder.setData(item);

        // Only news rows get a listener here, which opens NewsActivity with the item's web URL; ad
        // rows rely on whatever their SDK registered.
        if (item instanceof NewsItem.Items) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewsActivity.class);
                    intent.putExtra("url", ((NewsItem.Items) item).getWeb_url());
                    mContext.startActivity(intent);

                }
            });
        }

        return view;
    }


    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns: 4 news styles plus 3 ad holders give 7,
        // types 0 to 6.
        return NEWS_HOLDER_TYPES.size() + ADS_HOLDER_TYPES.size();
    }

    public void loadMore(List<?> data) {
        // Appends to the same list passed to the constructor, then recomputes the spacing and
        // redraws.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // The spacing is set before super.notifyDataSetChanged, so the ListView's new getCount and
        // getItem calls see it. A single ad gets a wider gap by kind: 7 for Facebook, 8 for AdMob
        // and 6 for Mobvista, while two or more ads use 4. For example, 20 news items with one
        // Mobvista ad give min(20 / 6 + 1, 1) = 1 ad row, at row 0. A single ad of any other type
        // keeps the previous spacing.
        if (mAds.size() <= 0) {
            mAdFrequence.set(0);
        } else if (mAds.size() == 1) {
            Object ad = mAds.get(0);
            if (ad instanceof Ad) {
                mAdFrequence.set(AD_FREQUENCE_ONLY_ONE_FACEBOOK);
            } else if (ad instanceof AdView) {
                mAdFrequence.set(AD_FREQUENCE_ONLY_ONE_GOOGLE);
            } else if (ad instanceof Campaign) {
                mAdFrequence.set(AD_FREQUENCE_ONLY_ONE_MOBVISTA);
            }
        } else {
            mAdFrequence.set(AD_FREQUENCE_BASE);
        }
        super.notifyDataSetChanged();
    }

    void setImageView(ImageView imageView, String url) {
        // fit() decodes the image at the ImageView's measured size, RGB_565 uses 2 bytes per pixel
        // instead of 4, and the placeholder shows until the image arrives.
        mPicasso.load(url).placeholder(R.mipmap.img_default).fit().config(Bitmap.Config.RGB_565).into(imageView);
    }

}
