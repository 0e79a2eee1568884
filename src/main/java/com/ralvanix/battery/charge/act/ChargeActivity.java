/*
 * Shows the charging screen: battery percentage, charge state, estimated time and three step
 * cards, with a slot below them filled by one ad from an ordered list of ad partners. onCreate
 * binds the views, builds the pulse animation and prepares the partner list and native ad
 * containers. onResume registers ChargeReceiver, which redraws the screen on battery broadcasts,
 * and onPause unregisters it. Ads load in rounds: loadAdPartner tries the partner at adIndex, and
 * a failure callback such as AdmobBannerListener's advances adIndex and calls it again, so
 * partners are tried in list order. A round starts only when intervalMillis has passed since
 * lastAdTime and adLoading is false; onResume and ChargeReceiver share this check.
 */
package com.ralvanix.battery.charge.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.BaseActivity;
import com.ralvanix.battery.common.db.GgclBean;
import com.ralvanix.battery.common.db.OrmDBHelper;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.common.device.StringUtils;
import com.ralvanix.battery.common.model.LocationInfo;
import com.ralvanix.battery.common.view.StarTwinkleView;
import com.ralvanix.battery.main.act.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = ChargeActivity.class.getSimpleName();
	
	/**
	 * Holds the "from" intent extra. The values "notification" and "desktop" choose the entry
	 * event in onCreate and send back navigation to MainActivity.
	 */
	private String fromSource;

	private LinearLayout backLayout; // 返回布局
	TextView batteryPercentText; // 电量百分比
	TextView statusText; // 充电状态文本(充电中或挂电源)
	LinearLayout timeLayout; // 容纳计时的布局
	TextView hoursText; // 已充时/剩余时
	TextView hoursUnitText; // 已充时/剩余时的单位
	TextView minutesText; // 已充分/剩余分
	TextView hintText; // 电滴器结束提示
	TextView chargeTypeText; // 充电模式文字显示
	private LinearLayout infoLayout;
	private RelativeLayout bottomLayout;
	private TextView titleText;
	private View separatorTop;
	private View separatorMiddle;
	private View separatorBottom;
	private ScrollView scrollView;

	ImageView batteryIcon; // 电池图形

	private View cardPercent;
	private View cardTrickle;
	private View cardDetail;

	private StarTwinkleView starViewFirst;
	private StarTwinkleView starViewSecond;
	private StarTwinkleView starViewThird;

	private FrameLayout adContainer;
	private LinearLayout mobvistaContainer;
	private LinearLayout nativeAdContainer;
	private AdView adView;
	/**
	 * True while a partner request is pending, which blocks a new round. A successful AdMob load
	 * clears it, and so does loadAdPartner when it runs past the end of the list.
	 */
	boolean adLoading = false;
	/**
	 * Never empty after loadAdPartners, which falls back to facebook, admob, mobvista.
	 */
	private ArrayList<String> adPartners; // 广告运营商
	/**
	 * Position in adPartners of the partner being tried. onResume resets it to 0, and so does
	 * loadAdPartner at the end of the list.
	 */
	int adIndex;
	/**
	 * Created in onCreate before any ad callback can run; AdmobBannerListener puts its country
	 * into each event map.
	 */
	LocationInfo countryHelper;

	private LinearLayout mobvistaView;
	private MvNativeHandler mvNativeHandler;
	/**
	 * The campaign that bindMobvistaAd reads; it must be set before showMobvistaAd runs.
	 */
	Campaign campaign;

	private LinearLayout nativeAdView;
	private NativeAd nativeAd;
	/**
	 * showNativeAd compares this with nativeAd to decide whether the loaded ad is the newest one.
	 */
	Ad currentAd;
	private AdChoicesView adChoicesView;

	/**
	 * Start time of the last ad round. It is written before the load call, so a second trigger
	 * within intervalMillis is refused.
	 */
	long lastAdTime;
	/**
	 * Timestamp shared by onResume and ChargeReceiver for the interval check.
	 */
	long currentTime;
	/**
	 * Minimum gap between ad load rounds, read in onCreate; lastAdTime starts at 0, so the first
	 * onResume always qualifies.
	 */
	long intervalMillis;

	/**
	 * Created with the activity and registered only between onResume and onPause.
	 */
	private BroadcastReceiver batteryReceiver = new ChargeReceiver(this);

	Animation pulseAnimation; // 充电时的闪烁动画

	/**
	 * Fades between 40% and 80% opacity over 500 ms and reverses forever, so one dim-bright-dim
	 * cycle takes one second. ChargeReceiver starts it while charging and cancels it otherwise.
	 */
	public void initAnimation() {
		pulseAnimation = new AlphaAnimation(0.4f, 0.8f);
		pulseAnimation.setDuration(500);
		pulseAnimation.setInterpolator(new DecelerateInterpolator());
		pulseAnimation.setFillBefore(true);
		pulseAnimation.setRepeatMode(Animation.REVERSE);
		pulseAnimation.setRepeatCount(Animation.INFINITE);
	}

	/**
	 * 闪烁星星动画控制
	 * 
	 * @param step
	 *            -1不闪烁，0第一步闪烁，1第二步闪烁，2第三步闪烁
	 */
	final void highlightStep(int step) {
		// The six lookups run on every call. A step value other than -1 to 2 falls to default and
		// leaves colours and stars unchanged.
		TextView titleOne = cardPercent.findViewById(R.id.card_item_title);
		TextView titleTwo = cardTrickle.findViewById(R.id.card_item_title);
		TextView titleThree = cardDetail.findViewById(R.id.card_item_title);
		TextView descOne = cardPercent.findViewById(R.id.card_item_desc);
		TextView descTwo = cardTrickle.findViewById(R.id.card_item_desc);
		TextView descThree = cardDetail.findViewById(R.id.card_item_desc);
		switch (step) {
		case 0: // 正在进行第一步，第一步闪烁，其他两步暗淡
			titleOne.setTextColor(getResources().getColor(R.color.color_white_normal));
			titleTwo.setTextColor(getResources().getColor(R.color.color_white_dim));
			titleThree.setTextColor(getResources().getColor(R.color.color_white_dim));
			descOne.setTextColor(getResources().getColor(R.color.color_white_normal));
			descTwo.setTextColor(getResources().getColor(R.color.color_white_dim));
			descThree.setTextColor(getResources().getColor(R.color.color_white_dim));
			starViewFirst.startTwinkle();
			starViewSecond.stopTwinkle();
			starViewThird.stopTwinkle();
			break;
		case 1: // 正在进行第二步
			titleOne.setTextColor(getResources().getColor(R.color.color_white_dim));
			titleTwo.setTextColor(getResources().getColor(R.color.color_white_normal));
			titleThree.setTextColor(getResources().getColor(R.color.color_white_dim));
			descOne.setTextColor(getResources().getColor(R.color.color_white_dim));
			descTwo.setTextColor(getResources().getColor(R.color.color_white_normal));
			descThree.setTextColor(getResources().getColor(R.color.color_white_dim));
			starViewFirst.stopTwinkle();
			starViewSecond.startTwinkle();
			starViewThird.stopTwinkle();
			break;
		case 2: // 正在进行第三步
			titleOne.setTextColor(getResources().getColor(R.color.color_white_dim));
			titleTwo.setTextColor(getResources().getColor(R.color.color_white_dim));
			titleThree.setTextColor(getResources().getColor(R.color.color_white_normal));
			descOne.setTextColor(getResources().getColor(R.color.color_white_dim));
			descTwo.setTextColor(getResources().getColor(R.color.color_white_dim));
			descThree.setTextColor(getResources().getColor(R.color.color_white_normal));
			starViewFirst.stopTwinkle();
			starViewSecond.stopTwinkle();
			starViewThird.startTwinkle();
			break;
		case -1:
			titleOne.setTextColor(getResources().getColor(R.color.color_white_dim));
			titleTwo.setTextColor(getResources().getColor(R.color.color_white_dim));
			titleThree.setTextColor(getResources().getColor(R.color.color_white_dim));
			descOne.setTextColor(getResources().getColor(R.color.color_white_dim));
			descTwo.setTextColor(getResources().getColor(R.color.color_white_dim));
			descThree.setTextColor(getResources().getColor(R.color.color_white_dim));
			starViewFirst.stopTwinkle();
			starViewSecond.stopTwinkle();
			starViewThird.stopTwinkle();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化界面组件
	 */
	private void initViews() {
		// Every field found here must exist before highlightStep or ChargeReceiver touches it,
		// because they use these fields without null checks.
		backLayout = findViewById(R.id.header_back_btn);
		batteryPercentText = findViewById(R.id.charge_percent);
		statusText = findViewById(R.id.charge_state_text);
		timeLayout = findViewById(R.id.charge_time_layout);
		hoursText = findViewById(R.id.charge_hours);
		hoursUnitText = findViewById(R.id.charge_hours_label);
		minutesText = findViewById(R.id.charge_minutes);
		hintText = findViewById(R.id.charge_finish_hint);
		chargeTypeText = findViewById(R.id.charge_mode_text);

		bottomLayout = findViewById(R.id.charge_bottom_layout);
		titleText = findViewById(R.id.charge_intro);
		// The intro string is parsed as HTML, so markup in the resource shows up as styling.
		titleText.setText(Html.fromHtml(getString(R.string.charge_intro)));
		batteryIcon = findViewById(R.id.charge_image);
		infoLayout = findViewById(R.id.charge_info_layout);

		// The three cards share one item layout, so the same ids resolve to different views
		// depending on which card is searched.
		cardPercent = findViewById(R.id.charge_card_percent);
		cardTrickle = findViewById(R.id.charge_card_trickle);
		cardDetail = findViewById(R.id.charge_card_detail);

		((TextView) cardTrickle.findViewById(R.id.card_item_title)).setText(R.string.charge_card_trickle_title);
		((TextView) cardTrickle.findViewById(R.id.card_item_desc)).setText(R.string.charge_card_trickle_desc);
		// The percent card is not filled here and keeps its layout's own text and image.
		cardTrickle.findViewById(R.id.card_item_image).setBackgroundResource(R.drawable.ic_card_trickle);

		((TextView) cardDetail.findViewById(R.id.card_item_title)).setText(R.string.charge_card_detail_title);
		((TextView) cardDetail.findViewById(R.id.card_item_desc)).setText(R.string.charge_card_detail_desc);
		cardDetail.findViewById(R.id.card_item_image).setBackgroundResource(R.drawable.ic_card_detail);
		cardDetail.findViewById(R.id.card_item_site).setVisibility(View.GONE);

		starViewFirst = cardPercent.findViewById(R.id.card_item_star);
		starViewSecond = cardTrickle.findViewById(R.id.card_item_star);
		starViewThird = cardDetail.findViewById(R.id.card_item_star);

		separatorTop = findViewById(R.id.charge_separator_top);
		separatorMiddle = findViewById(R.id.charge_separator_middle);
		separatorBottom = findViewById(R.id.charge_separator_bottom);

		scrollView = findViewById(R.id.charge_info_scrollview);

		backLayout.setOnClickListener(this);

		// Runs last because it needs the three star views found just above.
		highlightStep(-1); // 默认不闪烁
	}

	/**
	 * Tries one partner per call. Names are matched ignoring case, and an unknown name falls back
	 * to Facebook. "ziyou" and "none" show the plain layout without setting adLoading, so the
	 * round does not wait for a callback. Example: with ["admob", "facebook"], a failed AdMob load
	 * calls this with 1, and a call with 2 ends the round.
	 */
	final void loadAdPartner(int index) {
		try {
			if (index >= adPartners.size()) {
				adIndex = 0;
				adLoading = false;
				return;
			}

			// Default used when the lookup below throws.
			String partner = "facebook";
			try {
				partner = adPartners.get(index);
			} catch (Exception e) {}

			if ("facebook".equalsIgnoreCase(partner)) {
				loadFacebookAd();
			} else if ("admob".equalsIgnoreCase(partner)) {
				loadAdmobBanner();
			} else if ("mobvista".equalsIgnoreCase(partner)) {
				loadMobvistaAd();
			} else if ("ziyou".equalsIgnoreCase(partner)) {
				showDefaultLayout();
			} else if ("none".equalsIgnoreCase(partner)) {
				showDefaultLayout();
			}else {
				loadFacebookAd();
			}

		} catch (Exception e) {
		}

	}

	/**
	 * onCreate calls this before onResume's first loadAdPartner, so adPartners and the two native
	 * containers exist by then. adContainer is built later, by loadAdmobBanner.
	 */
	private void setupAds() {
		loadAdPartners();
		inflateAdContainer();
		inflateMobvistaContainer();
	}

	private void inflateAdContainer() {
		nativeAdContainer = ((LinearLayout) findViewById(R.id.charge_native_ad_container));
		// Inflating with a non-null root attaches the layout to nativeAdContainer and returns that
		// root. So nativeAdView is the container itself, and bindNativeAdView's id lookups search
		// the whole container.
		nativeAdView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.native_ad_unit, this.nativeAdContainer);
	}

	private void loadAdmobBanner() {
		// Set before the request so that no other round can start while the banner is pending.
		adLoading = true;
		// The banner view is built only once; each call requests a new ad on it.
		if (adView == null) {
			adContainer = ((FrameLayout) findViewById(R.id.charge_ad_container));
			adView = new AdView(this);

			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			int realWidth = metrics.widthPixels;
			// 按320x159的比例计算广告高度
			int width = AppUtils.pxToDp(getApplicationContext(), realWidth);
			// Width is the screen's dp width minus 20, and height follows the 320:159 ratio plus
			// 30. For a 360 dp screen that gives 340 wide and 340*159/320 = 168 (integer division)
			// + 30 = 198 high.
			adView.setAdSize(new AdSize(width - 20, (AppUtils.pxToDp(getApplicationContext(), realWidth) - 20) * 159 / 320 + 30));
			// An empty tag from the database falls back to the fixed unit id below.
			String adKey = OrmDBHelper.getHelper().getGgclBeanDao().getTag(4, 2, 3);
			if (StringUtils.isEmpty(adKey)) {
				adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			} else {
				adView.setAdUnitId(adKey);
			}
			adView.setAdListener(new AdmobBannerListener(this));
			adContainer.addView(adView);
		}
		// Each call sends a fresh request on the same view. The listener then shows the banner or
		// moves on to the next partner.
		adView.loadAd(new AdRequest.Builder().build());
	}

	private void loadAdPartners() {
		try {
			// Names come from the database rows in the order the DAO returns them, each mapped
			// through AppUtils.getAdPlatformName.
			ArrayList<GgclBean> list = OrmDBHelper.getHelper().getGgclBeanDao().getGgclByPriority(4);
			if (list != null) {
				ArrayList<String> partnerNames = new ArrayList<String>();
				for (int i = 0; i < list.size(); i++) {
					partnerNames.add(AppUtils.getAdPlatformName(list.get(i).partner));
				}
				// An empty result leaves adPartners unset, so the fallback below applies.
				if (partnerNames != null && partnerNames.size() > 0) {
					adPartners = partnerNames;
				}
			}
		} catch (Exception e) {
			// A database error also ends in the default list.
			e.printStackTrace();
		}

		// Default order when nothing usable was read: Facebook, then AdMob, then Mobvista.
		if (adPartners == null || adPartners.size() == 0) {
			adPartners = new ArrayList<String>();
			adPartners.add("facebook");
			adPartners.add("admob");
			adPartners.add("mobvista");
		}
	}

	/**
	 * Builds a new NativeAd on each call and replaces the previous reference, so showNativeAd
	 * accepts only this newest ad. MediaCacheFlag.ALL asks the SDK to fetch the ad's media before
	 * reporting it loaded.
	 */
	private void loadFacebookAd() {
		adLoading = true;
		String adKey = OrmDBHelper.getHelper().getGgclBeanDao().getTag(4, 3, 2);
		if (StringUtils.isEmpty(adKey)) {
			nativeAd = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
		} else {
			nativeAd = new NativeAd(this, adKey);
		}
		nativeAd.setAdListener(new FacebookAdListener(this, this));
		nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
	}

	/**
	 * Reverses what the show methods do. It hides the three ad slots, brings back the separators,
	 * info and bottom layouts, and scrolls to the top. The containers are null-checked because
	 * adContainer exists only after the first AdMob load.
	 */
	private void showDefaultLayout() {
		if (nativeAdContainer != null) {
			nativeAdContainer.setVisibility(View.GONE);
		}

		if (adContainer != null) {
			adContainer.setVisibility(View.GONE);
		}
		if (mobvistaContainer != null) {
			mobvistaContainer.setVisibility(View.GONE);
		}

		if (separatorTop.getVisibility() == View.GONE) {
			separatorTop.setVisibility(View.VISIBLE);
		}
		if (separatorMiddle.getVisibility() == View.GONE) {
			separatorMiddle.setVisibility(View.VISIBLE);
		}
		if (separatorBottom.getVisibility() == View.GONE) {
			separatorBottom.setVisibility(View.VISIBLE);
		}
		if (infoLayout.getVisibility() == View.GONE) {
			infoLayout.setVisibility(View.VISIBLE);
		}
		if (bottomLayout.getVisibility() == View.GONE) {
			bottomLayout.setVisibility(View.VISIBLE);
		}
		scrollView.fullScroll(ScrollView.FOCUS_UP);
	}

	final void showNativeAd() {
		// Acts only when currentAd is the NativeAd that loadFacebookAd created last and the
		// container was inflated; otherwise nothing changes.
		if (nativeAd != null && nativeAd == currentAd && nativeAdContainer != null) {
			nativeAdContainer.setVisibility(View.VISIBLE);
			if (adContainer != null) {
				adContainer.setVisibility(View.GONE);
			}
			if (bottomLayout.getVisibility() == View.GONE) {
				bottomLayout.setVisibility(View.VISIBLE);
			}
			// The separators and bottom layout are hidden so the ad takes their space, and the
			// scroll moves down to reveal it.
			separatorTop.setVisibility(View.GONE);
			separatorMiddle.setVisibility(View.GONE);
			separatorBottom.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);

			scrollView.fullScroll(ScrollView.FOCUS_DOWN);

			// Clears any earlier binding of this ad before bindNativeAdView registers the view
			// again.
			nativeAd.unregisterView();
			bindNativeAdView(nativeAd, nativeAdView);
			nativeAd.setOnTouchListener(new BannerTouchListener(this));
		}
	}

	/**
	 * Does nothing until loadAdmobBanner has created adContainer. After that it hides the native
	 * slot and separators and reveals the banner at the bottom.
	 */
	final void showBannerAd() {
		if (adContainer != null) {
			if (nativeAdContainer != null) {
				nativeAdContainer.setVisibility(View.GONE);
			}
			if (bottomLayout.getVisibility() == View.GONE) {
				bottomLayout.setVisibility(View.VISIBLE);
			}
			separatorTop.setVisibility(View.GONE);
			separatorMiddle.setVisibility(View.GONE);
			separatorBottom.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			adContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Asks the Mobvista SDK to fetch two native ads with their images ahead of time. onResume
	 * calls it at the start of each round, whichever partner comes first.
	 */
	final void preloadMobvista() {
		MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
		Map<String, Object> preloadMap = new HashMap<String, Object>();
		preloadMap.put("layout_type", 0);
		preloadMap.put("unit_id", "YOUR_MOBVISTA_UNIT_ID");
		preloadMap.put("isPreloadImg", Boolean.valueOf(true));
		preloadMap.put("ad_num", 2);
		sdk.preload(preloadMap);
	}

	private void loadMobvistaAd() {
		adLoading = true;
		// Requests one ad, unlike the two preloaded above.
		Map<String, Object> properties = MvNativeHandler.getNativeProperties("YOUR_MOBVISTA_UNIT_ID");
		properties.put("ad_num", 1);
		// A new handler is created per call, and both of its listeners get this activity for their
		// callbacks.
		mvNativeHandler = new MvNativeHandler(properties, this);

		mvNativeHandler.setAdListener(new MobvistaNativeListener(this));

		mvNativeHandler.setTrackingListener(new MobvistaTrackingListener(this));
		// The result arrives through MobvistaNativeListener; nothing is shown here.
		mvNativeHandler.load();
	}

	private void inflateMobvistaContainer() {
		mobvistaContainer = findViewById(R.id.charge_mobvista_ad_container);
		// As with the native ad unit, inflating into the container returns the container, so
		// mobvistaView and mobvistaContainer are the same view.
		mobvistaView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.native_mobvista_ad_unit, mobvistaContainer);
	}

	/**
	 * Binds the campaign first, then hides the other slots and separators and scrolls down to the
	 * new ad.
	 */
	final void showMobvistaAd() {
		if (mobvistaContainer != null) {
			bindMobvistaAd();
			if (nativeAdContainer != null) {
				nativeAdContainer.setVisibility(View.GONE);
			}
			if (adContainer != null) {
				adContainer.setVisibility(View.GONE);
			}
			separatorTop.setVisibility(View.GONE);
			separatorMiddle.setVisibility(View.GONE);
			separatorBottom.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			mobvistaContainer.setVisibility(View.VISIBLE);
			scrollView.fullScroll(ScrollView.FOCUS_DOWN);
		}
	}
	
	/**
	 * Requires campaign and mvNativeHandler to be set, since both are used without checks.
	 */
	private void bindMobvistaAd() {
		if (mobvistaView != null) {
			LinearLayout rootView = mobvistaView.findViewById(R.id.charge_mobvista_ad_item_root);
			ImageView bigImage = mobvistaView.findViewById(R.id.charge_mobvista_ad_big_image);
			ImageView iconImage = mobvistaView.findViewById(R.id.charge_mobvista_ad_icon);
			TextView headline = mobvistaView.findViewById(R.id.charge_mobvista_ad_title);
			TextView summary = mobvistaView.findViewById(R.id.charge_mobvista_ad_summary);
			Button ctaButton = mobvistaView.findViewById(R.id.charge_mobvista_ad_button);
			// The icon and cover load in background tasks, so the text can appear before the
			// pictures.
			new IconLoaderTask(this, campaign.getIconUrl(), iconImage).execute(new Void[0]);
			new ImageLoaderTask(this, campaign.getImageUrl(), bigImage).execute(new Void[0]);

			headline.setText(campaign.getAppName());
			summary.setText(campaign.getAppDesc());
			ctaButton.setText(campaign.getAdCall());

			List<View> clickViews = new ArrayList<View>();
			clickViews.add(rootView);
			clickViews.add(ctaButton);
			// Registers the whole item and the button as click targets for this campaign.
			mvNativeHandler.registerView(ctaButton, clickViews, campaign);
		}
	}

	/**
	 * 绑定Facebook Ad数据
	 */
	public void bindNativeAdView(NativeAd nativeAd, View adUnitView) {
		// Fills the unit view from the ad, sizes the cover and registers the view last, once every
		// field is set.
		nativeAd.setOnTouchListener(new NativeTouchListener(this));
		final ImageView adIcon = adUnitView.findViewById(R.id.native_ad_icon);
		final TextView adTitle = adUnitView.findViewById(R.id.native_ad_title);
		final TextView adBody = adUnitView.findViewById(R.id.native_ad_body);
		final MediaView adCoverImage = adUnitView.findViewById(R.id.native_ad_media);
		final Button adCallToAction = adUnitView.findViewById(R.id.native_ad_call_to_action);
		final FrameLayout adChoicesContainer = adUnitView.findViewById(R.id.ad_choices_container);

		adCallToAction.setText(nativeAd.getAdCallToAction());
		adCallToAction.setVisibility(View.VISIBLE);
		adTitle.setText(nativeAd.getAdTitle());
		adBody.setText(nativeAd.getAdBody());

		if (TextUtils.isEmpty(nativeAd.getAdBody())) {
			adBody.setVisibility(View.GONE);
		} else {
			adBody.setVisibility(View.VISIBLE);
		}

		// 下载并显示ICON图标
		NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);

		// The cover keeps the image's aspect ratio at the fixed ad_media_width. A 1200x628 image
		// with a 300 px width gives a scale of 0.25 and a height of 157.
		NativeAd.Image nativeAdImage = nativeAd.getAdCoverImage();
		int width = nativeAdImage.getWidth();
		int adMediaWidth = (int) getResources().getDimension(R.dimen.ad_media_width);
		double scale = (double) adMediaWidth / width;
		int height = nativeAdImage.getHeight();
		int adMediaHeight = (int) (scale * height);
		adCoverImage.setLayoutParams(new FrameLayout.LayoutParams(adMediaWidth, adMediaHeight));
		adCoverImage.setNativeAd(nativeAd);

		// 为广告数据的容器添加AdChoicesContainer
		if (adChoicesView == null) {
			adChoicesView = new AdChoicesView(this, nativeAd, true);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppUtils.dpToPx(this, 24), AppUtils.dpToPx(this, 24));
			layoutParams.gravity = Gravity.RIGHT;
			adChoicesContainer.addView(adChoicesView, layoutParams);
		}

		nativeAd.registerViewForInteraction(adUnitView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge);

		// 获取进入来源
		fromSource = getIntent().getStringExtra("from");

		// Created before setupAds so that ad callbacks can read the country.
		countryHelper = new LocationInfo(this);

		initViews();
		initAnimation();
		setupAds();

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", countryHelper.getCountry());
		// Only the two known sources pass an event to com.c.a.b.a; any other or missing "from"
		// value skips it.
		String eventId = "";
		if ("notification".equals(fromSource)) {
			eventId = "notification_entry_charge_count";
			com.c.a.b.a(this, eventId, map);
		} else if ("desktop".equals(fromSource)) {
			eventId = "desktop_entry_charge_count";
			com.c.a.b.a(this, eventId, map);
		}
		// Read only here, so a new interval takes effect only when the activity is created again.
		intervalMillis = AppUtils.getAdRequestInterval(this, 4);
	}
	
	@Override
	protected void onDestroy() {
		// Stops the pulse on the icon so the animation does not outlive the screen.
		if (batteryIcon != null && pulseAnimation != null) {
			batteryIcon.clearAnimation();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// 解注册广播接收者
		super.onPause();
		com.c.a.b.b(TAG);
		com.c.a.b.a(this);
		// Pairs with registerReceiver in onResume; each pause removes the receiver that the
		// matching resume added.
		unregisterReceiver(batteryReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.c.a.b.a(TAG);
		com.c.a.b.b(this);
		currentTime = System.currentTimeMillis();
		// Same check as in ChargeReceiver, but here adIndex restarts at 0, so each new round
		// begins with the first partner.
		if (currentTime - lastAdTime >= intervalMillis) {
			if (!adLoading) {
				lastAdTime = currentTime;
				adIndex = 0;
				loadAdPartner(adIndex);
				preloadMobvista();
			}
		}
		// 注册广播接收者
		IntentFilter batFilter = new IntentFilter();
		batFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		batFilter.addAction("update_countdown_action");
		batFilter.addAction("stop_trickle_action");
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
		// battery state at once and the screen is filled on every resume.
		registerReceiver(batteryReceiver, batFilter);
	}

	@Override
	public void onBackPressed() {
		// Entries from a notification or the desktop open MainActivity with
		// FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing MainActivity, and
		// then finish this screen.
		if ("notification".equals(fromSource)) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else if ("desktop".equals(fromSource)) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			// Other entries close this screen and fall back to the default back handling.
			finish();
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The header back button follows the same source-based rules as the system back key.
		case R.id.header_back_btn:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
