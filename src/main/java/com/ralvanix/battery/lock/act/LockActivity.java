/*
 * Shows a full-screen lock screen over the keyguard with a clock, a three-step status panel and
 * one native ad slot filled from a prioritized list of ad partners. onCreate sets the window
 * flags, builds the views, binds BatterySupportService and, through loadAds, prepares the partner
 * list, three ad containers and the app wall. onResume registers the broadcast receivers,
 * refreshes the clock and, once adIntervalMillis has passed since lastAdTime and adLoading is
 * false, calls loadAdAt(0). The package-visible methods showFacebookAd, showMobvistaAd and
 * showFacebookAd2 each put a loaded ad on screen by showing their own container and hiding the
 * other two, while showFallbackLayout hides all three. onPause unregisters what onResume
 * registered, with two flags guarding against a double unregister.
 */
package com.ralvanix.battery.lock.act;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralvanix.battery.R;
import com.ralvanix.battery.common.BaseActivity;
import com.ralvanix.battery.common.BatterySupportService;
import com.ralvanix.battery.common.model.LocationInfo;
import com.ralvanix.battery.common.ipc.IBatteryService;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.common.device.PreferencesProvider;
import com.ralvanix.battery.common.device.StringUtils;
import com.ralvanix.battery.common.db.GgclBean;
import com.ralvanix.battery.common.db.OrmDBHelper;
import com.ralvanix.battery.common.view.StarTwinkleView;
import com.ralvanix.battery.lock.LockFinishReceiver;
import com.ralvanix.battery.lock.view.SildingFinishLayout;
import com.ralvanix.battery.main.BatteryApplication;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mobvista.msdk.out.MvWallHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Lock screen activity that also handles taps on the menu, content and tip views in its own
 * onClick.
 */
public class LockActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = LockActivity.class.getSimpleName();

    /**
     * One container per ad source; each show method makes its own container visible and hides the
     * other two.
     */
    private LinearLayout facebookAdContainer, mobvistaContainer, facebookContainer2;
    private LinearLayout facebookAdView, mobvistaAdView, facebookAdView2;
    /**
     * Replaced by a new NativeAd on every loadFacebookAd call, so it always refers to the most
     * recent request.
     */
    private NativeAd facebookNativeAd;
    private AdChoicesView facebookAdChoicesView;
    Ad currentAd;
    /**
     * Second Facebook slot; it mirrors facebookNativeAd and is compared by identity with
     * currentAd2 in showFacebookAd2.
     */
    private NativeAd facebookNativeAd2;
    Ad currentAd2;
    private AdChoicesView facebookAdChoicesView2;
    private MvNativeHandler mobvistaNativeHandler;
    Campaign mobvistaCampaign;
    private MvWallHandler appWallHandler;
    TextView adStatusText;
    LinearLayout timeLayout;
    private RelativeLayout unlockButton;

    private TextView timeText,amPmText, weekdayText, dateText;
    TextView batteryPercentText, adPlaceholderText;
    TextView chargeStatusText;
    TextView hoursText, hoursUnitText, minutesText;
    private ImageView settingsButton;
    private TextView tipView;

    LocationInfo countryHelper;
    long currentTime;
    /**
     * Starts at 0, so on the first onResume currentTime - lastAdTime is the whole epoch time and
     * passes any realistic interval.
     */
    long lastAdTime;
    long adIntervalMillis;
    /**
     * Partner names in priority order; after loadPartnerList it is never null or empty.
     */
    private ArrayList<String> partnerList;
    /**
     * Position in partnerList passed to loadAdAt; loadAdAt sets it back to 0 once the index runs
     * past the end.
     */
    int adIndex;
    private Picasso imageLoader;

    private View firstPageView, secondPageView, thirdPageView;
    private StarTwinkleView firstStarView;
    private StarTwinkleView secondStarView;
    private StarTwinkleView thirdStarView;
    private View dotOne, dotTwo, dotThree;

    public LockFinishReceiver quickChargeReceiver;
    boolean resumed = false;
    /**
     * These flags pair each registerReceiver with exactly one unregisterReceiver, because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private boolean quickChargeReceiverRegistered = false;
    private boolean screenReceiverRegistered = false;
    /**
     * Set by loadAdAt for the partners that start a request and cleared by showFacebookAd or at
     * the end of the list; while true, onResume starts no new request.
     */
    boolean adLoading = false;
    private int retryCount = 0;
    public IBatteryService batteryService;
    public ServiceConnection batteryServiceConnection;
    /**
     * Nulled in onDestroy after all its pending messages are removed.
     */
    private Handler uiHandler = new Handler(new UiCallback(this));
    private BroadcastReceiver screenReceiver = new ScreenReceiver(this);

    /**
     * Page -1 dims every title and description to white at alpha 102 (about 40%) and stops every
     * twinkle; 0, 1 or 2 draws that page's texts at alpha 255 in (250, 250, 250) and starts only
     * its twinkle. For example, setActivePage(1) highlights the second page and stops the stars of
     * the first and third pages. Any other value changes nothing.
     */
    final void setActivePage(int page) {
        TextView firstTitle = firstPageView.findViewById(R.id.tv_1);
        TextView secondTitle = secondPageView.findViewById(R.id.tv_1);
        TextView thirdTitle = thirdPageView.findViewById(R.id.tv_1);
        TextView firstDesc = firstPageView.findViewById(R.id.tv_2);
        TextView secondDesc = secondPageView.findViewById(R.id.tv_2);
        TextView thirdDesc = thirdPageView.findViewById(R.id.tv_2);
        switch (page) {
            case -1:
                firstTitle.setTextColor(Color.argb(102, 0xff, 0xff, 0xff));
                secondTitle.setTextColor(Color.argb(102, 0xff, 0xff, 0xff));
                thirdTitle.setTextColor(Color.argb(102, 0xff, 0xff, 0xff));
                firstDesc.setTextColor(Color.argb(102, 0xff, 0xff, 0xff));
                secondDesc.setTextColor(Color.argb(102, 0xff, 0xff, 0xff));
                thirdDesc.setTextColor(Color.argb(102, 0xff, 0xff, 0xff));
                firstStarView.stopTwinkle();
                secondStarView.stopTwinkle();
                thirdStarView.stopTwinkle();
                break;
            case 0:
                firstTitle.setTextColor(Color.argb(255, 250, 250, 250));
                secondTitle.setTextColor(Color.argb(102, 0xff, 0xff, 0xff));
                thirdTitle.setTextColor(Color.argb(102, 0xff, 0xff, 0xff));
                firstDesc.setTextColor(Color.argb(255, 250, 250, 250));
                secondDesc.setTextColor(Color.argb(102, 0xff, 0xff, 0xff));
                thirdDesc.setTextColor(Color.argb(102, 0xff, 0xff, 0xff));
                firstStarView.startTwinkle();
                secondStarView.stopTwinkle();
                thirdStarView.stopTwinkle();
                break;
            case 1:
                firstTitle.setTextColor(Color.argb(102, 0xff, 0xff, 0xff));
                secondTitle.setTextColor(Color.argb(255, 250, 250, 250));
                thirdTitle.setTextColor(Color.argb(102, 0xff, 0xff, 0xff));
                firstDesc.setTextColor(Color.argb(102, 0xff, 0xff, 0xff));
                secondDesc.setTextColor(Color.argb(255, 250, 250, 250));
                thirdDesc.setTextColor(Color.argb(102, 0xff, 0xff, 0xff));
                firstStarView.stopTwinkle();
                secondStarView.startTwinkle();
                thirdStarView.stopTwinkle();
                break;
            case 2:
                firstTitle.setTextColor(Color.argb(102, 0xff, 0xff, 0xff));
                secondTitle.setTextColor(Color.argb(102, 0xff, 0xff, 0xff));
                thirdTitle.setTextColor(Color.argb(255, 250, 250, 250));
                firstDesc.setTextColor(Color.argb(102, 0xff, 0xff, 0xff));
                secondDesc.setTextColor(Color.argb(102, 0xff, 0xff, 0xff));
                thirdDesc.setTextColor(Color.argb(255, 250, 250, 250));
                firstStarView.stopTwinkle();
                secondStarView.stopTwinkle();
                thirdStarView.startTwinkle();
                break;

        }
    }

    private void initViews() {
        timeText = findViewById(R.id.event_time_text);
        amPmText = findViewById(R.id.am_pm_text);
        weekdayText = findViewById(R.id.event_weekday_text);
        dateText = findViewById(R.id.event_date_text);
        batteryPercentText = findViewById(R.id.event_ad_title);
        adPlaceholderText = findViewById(R.id.event_ad_status_tv);
        adStatusText = findViewById(R.id.event_status_tv);
        timeLayout = findViewById(R.id.event_ad_content);
        hoursText = findViewById(R.id.event_battery_level);
        hoursUnitText = findViewById(R.id.event_battery_temp);
        minutesText = findViewById(R.id.event_battery_voltage);
        chargeStatusText = findViewById(R.id.event_status_text);
        firstPageView = findViewById(R.id.lock_page_1);
        secondPageView = findViewById(R.id.lock_page_2);
        thirdPageView = findViewById(R.id.lock_page_3);
        ((TextView) secondPageView.findViewById(R.id.tv_1)).setText(R.string.lock_page_title_2);
        ((TextView) secondPageView.findViewById(R.id.tv_2)).setText(R.string.lock_page_desc_2);
        secondPageView.findViewById(R.id.iv_icon).setBackgroundResource(R.drawable.notify_sb_nocharge_icon);
        ((TextView) thirdPageView.findViewById(R.id.tv_1)).setText(R.string.lock_page_title_3);
        ((TextView) thirdPageView.findViewById(R.id.tv_2)).setText(R.string.lock_page_desc_3);
        thirdPageView.findViewById(R.id.iv_icon).setBackgroundResource(R.drawable.notify_sb_charged_icon);
        // Only the third page hides its tv_number view.
        thirdPageView.findViewById(R.id.tv_number).setVisibility(View.GONE);
        firstStarView = firstPageView.findViewById(R.id.txtwinkle);
        secondStarView = secondPageView.findViewById(R.id.txtwinkle);
        thirdStarView = thirdPageView.findViewById(R.id.txtwinkle);
        dotOne = findViewById(R.id.event_status_dot_1);
        dotTwo = findViewById(R.id.event_status_dot_2);
        dotThree = findViewById(R.id.event_status_dot_3);
        unlockButton = findViewById(R.id.locker_menu);
        unlockButton.setOnClickListener(this);
        settingsButton = findViewById(R.id.locker_content);
        settingsButton.setOnClickListener(this);

        tipView = findViewById(R.id.event_chg_status);
        tipView.setOnClickListener(this);

        SildingFinishLayout sildingFinishLayout = findViewById(R.id.sildingFinishLayout);
        sildingFinishLayout.setOnSildingFinishListener(new SlidingFinishListener(this));
        // The layout is set as its own touch listener so it receives the raw touch stream, and
        // SlidingFinishListener is told when a slide completes.
        sildingFinishLayout.setOnTouchListener(sildingFinishLayout);
    }

    // Loads the ad of the partner at the given position of the priority list
    final void loadAdAt(int index) {
        try {
            // Past the end of the list, adIndex goes back to 0 and adLoading is cleared, so the
            // next onResume that passes the interval check can start from the top.
            if (index >= partnerList.size()) {
                adIndex = 0;
                adLoading = false;
                return;
            }
            // Falls back to "facebook" if get throws, for example for a negative index.
            String partner = "facebook";
            try {
                partner = partnerList.get(index);
            } catch (Exception e) {

            }

            if ("facebook".equalsIgnoreCase(partner)) {
                adLoading = true;
                loadFacebookAd();
            } else if ("mobvista".equalsIgnoreCase(partner)) {
                adLoading = true;
                loadMobvistaNativeAd();
            } else if ("facebook2".equalsIgnoreCase(partner)) {
                adLoading = true;
                loadFacebookAd2();
            } else if ("ziyou".equalsIgnoreCase(partner)) {
                showFallbackLayout();
            } else if ("none".equalsIgnoreCase(partner)) {
                showFallbackLayout();
            } else {
                adLoading = true;
                loadFacebookAd();
            }
        } catch (Exception e) {

        }


    }

    final void updateClock() {
        // True selects 12-hour display. The hour is read in 24-hour form to pick AM or PM: at
        // 13:05 the hour is 13, so "PM" is shown next to "01:05"; at 00:30 the hour is 0, so "AM"
        // is shown next to "12:30".
        boolean twelveHour = PreferencesProvider.getBatteryPreferences(this).getBoolean("time_format", false);
        if (twelveHour) {
            SimpleDateFormat format = new SimpleDateFormat("HH", Locale.getDefault());
            int hour = Integer.valueOf(format.format(new Date()));
            if (hour <= 11) {
                amPmText.setText("AM");
            } else {
                amPmText.setText("PM");
            }
            amPmText.setVisibility(View.VISIBLE);
            timeText.setText(AppUtils.formatDate(System.currentTimeMillis(), "hh:mm"));
        } else {
            amPmText.setVisibility(View.GONE);
            timeText.setText(AppUtils.formatDate(System.currentTimeMillis(), "HH:mm"));
        }
        // Only the weekday is localized through the application instance; the date is always
        // month/day with two digits each.
        weekdayText.setText(AppUtils.formatDateLocalized(System.currentTimeMillis(), "EEE", BatteryApplication.instance));
        dateText.setText(AppUtils.formatDate(System.currentTimeMillis(), "MM/dd"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new Picasso.Builder(this).build();
        // These flags let the activity appear above the keyguard, dismiss a keyguard that has no
        // security, wake the screen and keep it on while shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_lock_screen_layout);
        // Must follow setContentView, because initViews looks up views in that layout.
        initViews();

        // Read once per creation, so a changed interval takes effect only for a new LockActivity.
        adIntervalMillis = AppUtils.getAdRequestInterval(this, 6);
        quickChargeReceiver = new LockFinishReceiver(this);
        // Kept in a field because onDestroy must pass the same object to unbindService.
        batteryServiceConnection = new BatteryServiceConnection(this, this);
        bindService(new Intent(this, BatterySupportService.class), batteryServiceConnection, Context.BIND_AUTO_CREATE);
        countryHelper = new LocationInfo(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("country", countryHelper.getCountry());
        com.c.a.b.a(this, "entry_lock_count", params);
        // Prepares the containers and the partner list only; the first ad request is made in
        // onResume.
        loadAds();
    }

    private void initFacebookContainer() {
        facebookAdContainer = findViewById(R.id.event_ad_view_container_1);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to facebookAdContainer and returns
        // that root, so facebookAdView is the container itself cast to LinearLayout.
        facebookAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_lock_layout_new, facebookAdContainer);
    }

    private void loadFacebookAd() {
        // The placement ID comes from the stored ad configuration; when none is stored, the
        // built-in ID is used.
        String adId = OrmDBHelper.getHelper().getGgclBeanDao().getTag(6, 3, 2);
        if (!StringUtils.isEmpty(adId)) {
            facebookNativeAd = new NativeAd(this, adId);
        } else {
            facebookNativeAd = new NativeAd(this, "FACEBOOK_PLACEMENT_ID_1");
        }
        facebookNativeAd.setAdListener(new FacebookAdListener(this));
        // MediaCacheFlag.ALL asks the SDK to cache all ad media before the ad is reported as
        // loaded.
        facebookNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    private void loadAds() {
        // The partner list is built first so it is ready before onResume calls loadAdAt; the app
        // wall is loaded once here and shown later by openAppWall.
        loadPartnerList();
        initFacebookContainer();
        initFacebookContainer2();
        initMobvistaContainer();
        loadMobvistaWall();

    }

    private void loadPartnerList() {
        try {
            // Any exception while reading the database is printed and leaves partnerList
            // unchanged; a null or empty result also leaves it unchanged.
            ArrayList<GgclBean> list = OrmDBHelper.getHelper().getGgclBeanDao().getGgclByPriority(6);
            if (list != null) {
                ArrayList<String> partnerNames = new ArrayList<String>();
                for (int i = 0; i < list.size(); i++) {
                    // Every stored partner code is mapped by AppUtils.getAdPlatformName to the name
                    // compared in loadAdAt.
                    partnerNames.add(AppUtils.getAdPlatformName(list.get(i).partner));
                }
                if (partnerNames != null && partnerNames.size() > 0) {
                    partnerList = partnerNames;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The default order is Facebook then Mobvista, for example when no priority rows are
        // stored or the read failed on the first creation.
        if (partnerList == null || partnerList.size() == 0) {
            partnerList = new ArrayList<String>();
            partnerList.add("facebook");
            partnerList.add("mobvista");
        }
    }

    /**
     * Hides every ad container and shows the placeholder text and the three status dots instead of
     * the ad title area.
     */
    private void showFallbackLayout() {
        if (facebookAdContainer != null) {
            facebookAdContainer.setVisibility(View.GONE);
        }
        if (mobvistaContainer != null) {
            mobvistaContainer.setVisibility(View.GONE);
        }
        if (facebookContainer2 != null) {
            facebookContainer2.setVisibility(View.GONE);
        }
        if (adPlaceholderText.getVisibility() == View.GONE) {
            adPlaceholderText.setVisibility(View.VISIBLE);
        }
        if (adStatusText.getVisibility() == View.VISIBLE) {
            adStatusText.setVisibility(View.GONE);
        }
        if (dotOne.getVisibility() == View.GONE) {
            dotOne.setVisibility(View.VISIBLE);
        }
        if (dotTwo.getVisibility() == View.GONE) {
            dotTwo.setVisibility(View.VISIBLE);
        }
        if (dotThree.getVisibility() == View.GONE) {
            dotThree.setVisibility(View.VISIBLE);
        }
    }

    final void showFacebookAd() {
        // Cleared before the checks, so even a rejected call lets onResume start a new request.
        adLoading = false;
        // The identity check stops an ad from an older request from being shown after
        // loadFacebookAd has replaced facebookNativeAd.
        if (facebookNativeAd == null || facebookNativeAd != currentAd || facebookAdContainer == null) {
            return;
        }
        if (mobvistaContainer != null) {
            mobvistaContainer.setVisibility(View.GONE);
        }
        if (facebookContainer2 != null) {
            facebookContainer2.setVisibility(View.GONE);
        }
        facebookAdContainer.setVisibility(View.VISIBLE);
        dotOne.setVisibility(View.GONE);
        dotTwo.setVisibility(View.GONE);
        dotThree.setVisibility(View.GONE);
        adPlaceholderText.setVisibility(View.GONE);
        adStatusText.setVisibility(View.VISIBLE);

        // The same view is reused for every ad, so any earlier registration is removed before the
        // new ad binds it.
        facebookNativeAd.unregisterView();
        bindFacebookAd(facebookNativeAd, facebookAdView);

        // Installed after bindFacebookAd, which sets AdTouchListener, so this listener is the last
        // one set.
        facebookNativeAd.setOnTouchListener(new FacebookCoverTouchListener(this));
    }

    final void preloadMobvistaAd() {
        // Asks the SDK to fetch one native ad, with images, in advance for the unit ID that
        // loadMobvistaNativeAd uses.
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, Object> preloadMap = new HashMap<>();
        preloadMap.put("layout_type", 0);
        preloadMap.put("unit_id", "MOBVISTA_NATIVE_UNIT_ID");
        preloadMap.put("isPreloadImg", true);
        preloadMap.put("ad_num", 1);
        sdk.preload(preloadMap);

    }

    private void loadMobvistaNativeAd() {
        Log.i("news", "进入。。。。");
        // Starts from the SDK's default properties for the unit and limits the request to one ad.
        Map<String, Object> properties = MvNativeHandler.getNativeProperties("MOBVISTA_NATIVE_UNIT_ID");
        properties.put("ad_num", 1);
        // A new handler is created on each call, and bindMobvistaCampaign later registers the
        // views through the current one.
        mobvistaNativeHandler = new MvNativeHandler(properties, this);

        mobvistaNativeHandler.setAdListener(new MobvistaAdListener(this));
        mobvistaNativeHandler.setTrackingListener(new MobvistaTrackingListener(this));
        mobvistaNativeHandler.load();
    }

    private void initMobvistaContainer() {
        mobvistaContainer = findViewById(R.id.event_ad_view_container_2);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mobvistaAdView = (LinearLayout) inflater.inflate(R.layout.mobvista_native_ad_lock_layout_new, mobvistaContainer);
    }

    /**
     * Requires mobvistaCampaign to be set, because bindMobvistaCampaign reads it without a null
     * check.
     */
    final void showMobvistaAd() {
        if (mobvistaContainer == null) {
            return;
        }
        bindMobvistaCampaign();
        if (facebookAdContainer != null) {
            facebookAdContainer.setVisibility(View.GONE);
        }
        if (facebookContainer2 != null) {
            facebookContainer2.setVisibility(View.GONE);
        }
        dotOne.setVisibility(View.GONE);
        dotTwo.setVisibility(View.GONE);
        dotThree.setVisibility(View.GONE);
        adPlaceholderText.setVisibility(View.GONE);
        adStatusText.setVisibility(View.VISIBLE);
        mobvistaContainer.setVisibility(View.VISIBLE);
    }

    private void bindMobvistaCampaign() {
        if (mobvistaAdView != null) {
            LinearLayout layout = mobvistaAdView.findViewById(R.id.event_view_container_root);
            ImageView cover = mobvistaAdView.findViewById(R.id.event_cover);
            ImageView icon = mobvistaAdView.findViewById(R.id.event_icon);
            TextView title = mobvistaAdView.findViewById(R.id.event_left_title);
            TextView desc = mobvistaAdView.findViewById(R.id.event_left_sub_title);
            Button cta = mobvistaAdView.findViewById(R.id.event_cta);
            // fit() scales to the ImageView size, and RGB_565 uses 2 bytes per pixel instead of 4
            // for ARGB_8888, halving bitmap memory.
            imageLoader.load(mobvistaCampaign.getIconUrl()).fit().config(Bitmap.Config.RGB_565).into(icon);
            imageLoader.load(mobvistaCampaign.getImageUrl()).fit().config(Bitmap.Config.RGB_565).into(cover);
            title.setText(mobvistaCampaign.getAppName());
            desc.setText(mobvistaCampaign.getAppDesc());
            cta.setText(mobvistaCampaign.getAdCall());
            List<View> clickViews = new ArrayList<>();
            clickViews.add(layout);
            clickViews.add(cta);
            // Clicks on both the whole ad layout and the call-to-action button count as ad clicks.
            mobvistaNativeHandler.registerView(cta, clickViews, mobvistaCampaign);
        }
    }

    @SuppressLint("InflateParams")
    private void loadMobvistaWall() {
        // The wall is loaded once during creation so openAppWall can start it immediately.
        Map<String, Object> properties = MvWallHandler.getWallProperties("MOBVISTA_WALL_UNIT_ID");
        properties.put("wall_status_color", 0x7f06003c);
        properties.put("wall_navigation_color", 0x7f06003c);
        properties.put("wall_title_background_color", 0x7f06003c);
        appWallHandler = new MvWallHandler(properties, this, null);
        appWallHandler.load();
    }

    /**
     * Called on every onResume so wall content is fetched ahead of a tap on the menu button.
     */
    private void preloadMobvistaWall() {
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, Object> preloadMap = new HashMap<>();
        preloadMap.put("layout_type", 3);
        preloadMap.put("unit_id", "MOBVISTA_WALL_UNIT_ID");
        sdk.preload(preloadMap);
    }

    private void openAppWall() {
        try {
            // The time stored here is read by onResume, which hides the wall hint icon for one
            // hour afterwards.
            AppUtils.putPref(LockActivity.this, "config", "screen_mv_appwwall_tip_time", System.currentTimeMillis());
            HashMap<String, String> params = new HashMap<>();
            params.put("country", countryHelper.getCountry());
            com.c.a.b.a(LockActivity.this, "entry_lock_mobvista_appwall_count", params);
            if (appWallHandler != null) {
                appWallHandler.startWall();
            }
        } catch (Exception ignore) {
        }
    }

    private void initFacebookContainer2() {
        facebookContainer2 = findViewById(R.id.event_ad_view_container_3);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Uses the same layout as the first Facebook slot; as there, the inflate call returns the
        // container itself.
        facebookAdView2 = (LinearLayout) inflater.inflate(R.layout.native_ad_lock_layout_new, facebookContainer2);
    }

    private void loadFacebookAd2() {
        adLoading = true;
        // Same lookup as loadFacebookAd but for the second placement, falling back to its own
        // built-in ID.
        String adId = OrmDBHelper.getHelper().getGgclBeanDao().getTag(6, 3, 8);
        if (!StringUtils.isEmpty(adId)) {
            facebookNativeAd2 = new NativeAd(this, adId);
        } else {
            facebookNativeAd2 = new NativeAd(this, "FACEBOOK_PLACEMENT_ID_2");
        }
        facebookNativeAd2.setAdListener(new Facebook2AdListener(this));
        facebookNativeAd2.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    final void showFacebookAd2() {
        // Same identity guard as showFacebookAd, so only the ad from the latest loadFacebookAd2
        // request is shown.
        if (facebookNativeAd2 == null || facebookNativeAd2 != currentAd2 || facebookContainer2 == null) {
            return;
        }
        facebookContainer2.setVisibility(View.VISIBLE);
        if (facebookAdContainer != null) {
            facebookAdContainer.setVisibility(View.GONE);
        }
        if (mobvistaContainer != null) {
            mobvistaContainer.setVisibility(View.GONE);
        }
        dotOne.setVisibility(View.GONE);
        dotTwo.setVisibility(View.GONE);
        dotThree.setVisibility(View.GONE);
        // Clears the previous registration before the shared view is bound to this ad.
        facebookNativeAd2.unregisterView();
        bindFacebookAd2(facebookNativeAd2, facebookAdView2);

        facebookNativeAd2.setOnTouchListener(new AdTwoTouchListener(this));
    }

    @Override
    protected void onDestroy() {
        ((BatteryApplication) getApplication()).setLockActivity(null);
        unbindService(batteryServiceConnection);
        if (uiHandler != null) {
            // A null token removes every pending callback and message, so none runs after the
            // activity is gone.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Empty body, so the back key does not close the lock screen; it closes through the sliding
     * layout or the disable dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.c.a.b.a(TAG);
        com.c.a.b.b(this);
        resumed = true;

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bat.battery.action_finish_quick_charging");
        // Registered on every resume and unregistered in onPause, so broadcasts reach the activity
        // only while it is in the foreground.
        registerReceiver(quickChargeReceiver, filter);
        quickChargeReceiverRegistered = true;

        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        screenFilter.addAction(Intent.ACTION_TIME_TICK);//每分钟变化
        screenFilter.addAction("com.bat.battery.ACTION_SCREEN_BOOST");
        screenFilter.addAction("update_countdown_action");
        screenFilter.addAction("stop_trickle_action");
        // All five actions go to the one screenReceiver.
        registerReceiver(screenReceiver, screenFilter);
        screenReceiverRegistered = true;

        updateClock();

        // Request a new ad only after the configured interval and when none is loading
        currentTime = System.currentTimeMillis();
        if (currentTime - lastAdTime >= adIntervalMillis) {
            if (!adLoading) {
                lastAdTime = currentTime;
                adIndex = 0;
                // Example: with a 10-minute interval and lastAdTime set at 12:00, a resume at
                // 12:05 skips loading and one at 12:10 restarts from the first partner.
                loadAdAt(adIndex);
                // The native preload runs only together with a new ad request, while the wall
                // preload below runs on every resume.
                preloadMobvistaAd();
            }
        }
        preloadMobvistaWall();

        long lastTime = (long) AppUtils.getPref(this, "config", "screen_mv_appwwall_tip_time", Long.class, 0);
        // Example: if the wall was opened 30 minutes ago the difference is 1,800,000 ms, below
        // 3,600,000, so the hint icon stays hidden; with no stored time the default 0 makes it
        // visible.
        if (System.currentTimeMillis() - lastTime >= 60 * 60 * 1000) {//一小时
            findViewById(R.id.event_status_text_icon).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.event_status_text_icon).setVisibility(View.GONE);
        }

        // The tip toggled by the content button is hidden again each time the screen comes back.
        tipView.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.c.a.b.b(TAG);
        com.c.a.b.a(this);
        resumed = false;
        // Each unregister is guarded by its flag, which also keeps this safe after
        // unregisterScreenReceiver has already run.
        if (quickChargeReceiverRegistered) {
            unregisterReceiver(quickChargeReceiver);
            quickChargeReceiverRegistered = false;
        }
        if (screenReceiverRegistered) {
            unregisterReceiver(screenReceiver);
            screenReceiverRegistered = false;
        }
    }

    /**
     * Lets other code stop screen updates before onPause, and clears the flag so onPause will not
     * unregister a second time.
     */
    public void unregisterScreenReceiver() {
        if (screenReceiverRegistered) {
            unregisterReceiver(screenReceiver);
            screenReceiverRegistered = false;
        }
    }

    public void bindFacebookAd(NativeAd nativeAd, View adView) {
        // Sets AdTouchListener on the ad; the show methods may install another listener right
        // after this call.
        nativeAd.setOnTouchListener(new AdTouchListener(this));
        ImageView adIcon = adView.findViewById(R.id.native_ad_icon);
        TextView adTitle = adView.findViewById(R.id.native_ad_title);
        TextView adBody = adView.findViewById(R.id.native_ad_body);
        MediaView adMedia = adView.findViewById(R.id.native_ad_media);
        Button btn = adView.findViewById(R.id.action_button);
        FrameLayout adChoicesContainer = adView.findViewById(R.id.native_ad_choice);

        btn.setText(nativeAd.getAdCallToAction());
        btn.setVisibility(View.VISIBLE);
        adTitle.setText(nativeAd.getAdTitle());
        adBody.setText(nativeAd.getAdBody());

        // The body view is hidden when the body text is null or empty, so it takes no space.
        if (TextUtils.isEmpty(nativeAd.getAdBody())) {
            adBody.setVisibility(View.GONE);
        } else {
            adBody.setVisibility(View.VISIBLE);
        }
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);
        NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
        int coverWidth = adCoverImage.getWidth();
        int mediaW = (int) getResources().getDimension(R.dimen.native_ad_cover_size);
        // Scales the cover height to keep its aspect ratio at the fixed width. Example: a 300 px
        // width with a 1200 x 627 cover gives 300 / 1200 * 627 = 156.75, cast to 156 px.
        int mediaH = (int) ((double) mediaW / coverWidth * adCoverImage.getHeight());
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(mediaW, mediaH);
        adMedia.setLayoutParams(mediaParams);
        adMedia.setNativeAd(nativeAd);

        // The AdChoicesView is created and added only on the first bind, which keeps repeated
        // binds from stacking several views in native_ad_choice.
        if (facebookAdChoicesView == null) {
            facebookAdChoicesView = new AdChoicesView(this, nativeAd, true);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    AppUtils.dpToPx(this, 24), AppUtils.dpToPx(this, 24));
            params.gravity = Gravity.RIGHT;
            adChoicesContainer.addView(facebookAdChoicesView, params);
        }
        // Registered last, after all fields are filled, so the SDK tracks the finished view for
        // impressions and clicks.
        nativeAd.registerViewForInteraction(adView);
    }

    /**
     * Same steps as bindFacebookAd for the second slot, with its own AdChoicesView field and
     * AdTwoTouchListener.
     */
    public void bindFacebookAd2(NativeAd nativeAd, View adView) {
        nativeAd.setOnTouchListener(new AdTwoTouchListener(this));
        ImageView adIcon = adView.findViewById(R.id.native_ad_icon);
        TextView adTitle = adView.findViewById(R.id.native_ad_title);
        TextView adBody = adView.findViewById(R.id.native_ad_body);
        MediaView adMedia = adView.findViewById(R.id.native_ad_media);
        Button btn = adView.findViewById(R.id.action_button);
        FrameLayout adChoicesContainer = adView.findViewById(R.id.native_ad_choice);

        btn.setText(nativeAd.getAdCallToAction());
        btn.setVisibility(View.VISIBLE);
        adTitle.setText(nativeAd.getAdTitle());
        adBody.setText(nativeAd.getAdBody());

        if (TextUtils.isEmpty(nativeAd.getAdBody())) {
            adBody.setVisibility(View.GONE);
        } else {
            adBody.setVisibility(View.VISIBLE);
        }

        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);

        NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
        int coverWidth = adCoverImage.getWidth();
        int mediaW = (int) getResources().getDimension(R.dimen.native_ad_cover_size);
        // Same aspect-ratio height as in bindFacebookAd: width times cover height divided by cover
        // width.
        int mediaH = (int) ((double) mediaW / coverWidth * adCoverImage.getHeight());
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(mediaW, mediaH);
        adMedia.setLayoutParams(mediaParams);
        adMedia.setNativeAd(nativeAd);

        if (facebookAdChoicesView2 == null) {
            facebookAdChoicesView2 = new AdChoicesView(this, nativeAd, true);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppUtils.dpToPx(this, 24), AppUtils.dpToPx(this, 24));
            params.gravity = Gravity.RIGHT;
            adChoicesContainer.addView(facebookAdChoicesView2, params);
        }
        nativeAd.registerViewForInteraction(adView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2 together with request 1001 comes from LockCloseActivity after the user disables
        // the feature, so the lock screen closes too; every other result is ignored.
        switch (resultCode) {
            case 2:
                if (requestCode == 1001 && !isFinishing()) {
                    finish();
                    return;
                }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.locker_menu:
                openAppWall();
                break;
            case R.id.locker_content:
                // The content button toggles the tip, and tapping the tip opens the disable dialog
                // with request code 1001.
                if (tipView.getVisibility() == View.GONE) {
                    tipView.setVisibility(View.VISIBLE);
                } else {
                    tipView.setVisibility(View.GONE);
                }
                break;
            case R.id.event_chg_status:
                Intent intent = new Intent(this, LockCloseActivity.class);
                startActivityForResult(intent, 1001);
                break;
        }
    }
}
