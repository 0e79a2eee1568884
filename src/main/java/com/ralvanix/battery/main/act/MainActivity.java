/*
 * Drives the app's main screen: it binds the dashboard views, four quick-setting toggles for
 * Wi-Fi, mobile data, brightness and screen timeout, and entry points to the other screens, and
 * fills an ad slot from a ranked list of ad partners. onCreate binds views, reads the partner list
 * and inflates the ad layouts. Each onResume may start a new ad round, then re-reads the system
 * settings into cached fields, registers the battery receiver and recounts issues. onPause undoes
 * the registration. The toggle and cycle methods step from the values that the refresh methods
 * cached, so a refresh must run before any toggle. Ad callbacks call back into the show methods,
 * which make one ad container visible and hide the others and the three status cards.
 */
package com.ralvanix.battery.main.act;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvanix.battery.R;
import com.ralvanix.battery.charge.act.ChargeActivity;
import com.ralvanix.battery.common.BaseActivity;
import com.ralvanix.battery.common.model.DetailInfo;
import com.ralvanix.battery.common.model.LocationInfo;
import com.ralvanix.battery.common.db.GgclBean;
import com.ralvanix.battery.common.db.OrmDBHelper;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.common.device.ExcludedPackageList;
import com.ralvanix.battery.common.device.PackageUtils;
import com.ralvanix.battery.common.device.PackageWhitelist;
import com.ralvanix.battery.common.device.PreferencesProvider;
import com.ralvanix.battery.common.device.StringUtils;
import com.ralvanix.battery.common.device.SystemSettings;
import com.ralvanix.battery.common.view.CircularSeekBar;
import com.ralvanix.battery.cool.act.CoolActivity;
import com.ralvanix.battery.desktop.WindowService;
import com.ralvanix.battery.lock.act.LockOpenActivity;
import com.ralvanix.battery.mode.act.ModeActivity;
import com.ralvanix.battery.more.act.MoreActivity;
import com.ralvanix.battery.optimize.act.OptimizeActivity;
import com.ralvanix.battery.rank.act.UsageRankActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mobvista.msdk.out.MvWallHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single click listener serves every tappable view and dispatches on the view id. The drawer
 * list's item listener only closes the drawer.
 */
public class MainActivity extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String TAG = MainActivity.class.getSimpleName();

	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private ImageView moreButton;

	private RelativeLayout lockEntry;
	private RelativeLayout boostEntry;
	TextView batteryPercentText;
	TextView batteryStatusText;
	TextView batteryTimeText;
	LinearLayout chargeCard;
	TextView statLabelOne;
	TextView statLabelTwo;
	TextView statLabelThree;
	TextView tempText;
	TextView optimizeCountText;
	TextView valueOne;
	TextView valueTwo;
	TextView valueThree;
	CircularSeekBar batteryGauge;
	CircularSeekBar levelProgress;
	TextView temperatureText;
	TextView levelText;
	TextView chargeStateLabel;
	View remainingTimeLayout;
	View fullChargeView;
	TextView plugTypeView;
	TextView hoursText;
	TextView hoursUnitText;
	TextView minutesText;
	TextView voltageText;
	TextView capacityText;

	private LinearLayout optimizeEntry;
	private LinearLayout chargeEntry;
	private LinearLayout modeEntry;
	private LinearLayout coolEntry;
	private LinearLayout rankEntry;
	int batteryCapacity;
	PullToRefreshScrollView pullToRefresh;
	Handler uiHandler = new MainHandler(
            this);
	private LinearLayout nativeAdContainer;
	private LinearLayout nativeAdView;
	private FrameLayout bannerContainer;
	private AdView adMobBanner;
	private NativeAd fbNativeAd;
	/**
	 * preloadInterstitial resets this flag and interstitialTimedOut to false before each load. The
	 * listener and timeout objects it creates are handed this activity.
	 */
	boolean interstitialAnswered;
	boolean interstitialTimedOut;

	// Google AdMob
	com.google.android.gms.ads.InterstitialAd adMobInterstitial;
	/**
	 * True while an ad round is in progress. onResume starts a round only when this is false, and
	 * loadAdAtIndex clears it once the index runs past the last partner.
	 */
	boolean adLoading = false;
	private ArrayList<String> adPartners;
	/**
	 * This is the position in adPartners of the partner being tried. onResume resets it to 0 when
	 * a round starts.
	 */
	int adIndex;
	InterstitialAd fbInterstitial;
	private AdChoicesView adChoicesView;
	private View cardOne, cardTwo, cardThree;
	private TextView wifiLabel;
	private TextView mobileDataLabel;
	private TextView brightnessLabel;
	private TextView timeoutLabel;
	private ImageView wifiIcon;
	private ImageView mobileDataIcon;
	private ImageView brightnessIcon;
	private ImageView timeoutIcon;
	/**
	 * wifiState, mobileDataEnabled, brightnessLevel, autoBrightness and timeoutMillis cache the
	 * last values read or written. Each toggle or cycle method picks its next step from these, not
	 * from the system, so they go stale until the next refresh.
	 */
	private int wifiState;
	private boolean mobileDataEnabled;
	private int brightnessLevel;
	private boolean autoBrightness;
	private int timeoutMillis;

	LocationInfo countryResolver;
	/**
	 * lastAdTime starts at 0, so the first onResume always passes the interval check.
	 */
	long lastAdTime;
	long currentTime;
	private long lastBackPressTime;
	/**
	 * This is read once in onCreate. It is the minimum gap in milliseconds between two ad rounds
	 * started from onResume.
	 */
	long adIntervalMs;
	private LinearLayout mobvistaContainer;
	private LinearLayout mobvistaCampaignView;
	private MvNativeHandler mobvistaNativeHandler;
	private MvWallHandler wallHandler;
	Campaign campaign;
	private boolean floatingBallOn;
	private String fromSource;
	private Runnable appCountUpdater;
	/**
	 * When this is null, collectRunningApps fills it from PackageWhitelist.packages and onResume
	 * recounts the optimize badge. Tapping the optimize entry sets it back to null.
	 */
	private List ignoredProcesses;
	/**
	 * showFacebookNative shows the Facebook native ad only when this field refers to the same
	 * object as fbNativeAd.
	 */
	Ad currentAd;

	/**
	 * onResume registers this receiver for ACTION_BATTERY_CHANGED and onPause unregisters it, so
	 * it receives updates only while the screen is in the foreground.
	 */
	private BroadcastReceiver batteryReceiver = new BatteryStatusReceiver(this);

	/**
	 * The Mobvista layout is inflated straight into rl_mobvista, and the container is kept for
	 * showMobvistaContainer. This runs once from initAdsAndViews.
	 */
	private void inflateMobvistaView() {
		mobvistaContainer = findViewById(R.id.rl_mobvista);
		LayoutInflater inflater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		mobvistaCampaignView = (LinearLayout) inflater.inflate(
				R.layout.mobvista_ad_layout, mobvistaContainer);
	}

	/**
	 * The ad is filled before its container is shown. The other ad containers and the three status
	 * cards are hidden, so only one ad surface is visible. Nothing happens if inflateMobvistaView
	 * has not run.
	 */
	final void showMobvistaContainer() {
		if (mobvistaContainer != null) {
			bindMobvistaCampaign();
			if (bannerContainer != null) {
				bannerContainer.setVisibility(View.GONE);
			}
			if (nativeAdContainer != null) {
				nativeAdContainer.setVisibility(View.GONE);
			}
			cardOne.setVisibility(View.GONE);
			cardTwo.setVisibility(View.GONE);
			cardThree.setVisibility(View.GONE);
			mobvistaContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Requires campaign and mobvistaNativeHandler to be set before the call; only
	 * mobvistaCampaignView is checked for null.
	 */
	private void bindMobvistaCampaign() {
		if (mobvistaCampaignView != null) {
			LinearLayout mvAdChoice = mobvistaCampaignView.findViewById(R.id.dpg_iv_choices);
			ImageView mvAdBanner = mobvistaCampaignView.findViewById(R.id.rl_ad_banner);
			ImageView mvAdIcon = mobvistaCampaignView.findViewById(R.id.rl_ad_icon);
			TextView mvTitle = mobvistaCampaignView.findViewById(R.id.rl_ad_title);
			TextView mvDesc = mobvistaCampaignView.findViewById(R.id.rl_ad_text);
			Button mvInstallBtn = mobvistaCampaignView.findViewById(R.id.rl_bt_install);
			// Each image URL is loaded into its ImageView by its own DrawableImageTarget task, so
			// the text below appears before the images.
			new DrawableImageTarget(this, campaign.getIconUrl(), mvAdIcon).execute();
			new DrawableImageTarget(this, campaign.getImageUrl(), mvAdBanner).execute();
			mvTitle.setText(campaign.getAppName());
			mvDesc.setText(campaign.getAppDesc());
			mvInstallBtn.setText(campaign.getAdCall());
			List<View> clickList = new ArrayList<View>();
			clickList.add(mvAdChoice);
			clickList.add(mvInstallBtn);
			// registerView is given the install button as the main view and a click list holding
			// both the AdChoices area and the button, so both of them route clicks to the
			// campaign.
			mobvistaNativeHandler.registerView(mvInstallBtn, clickList, campaign);
		}
	}

	/**
	 * Builds the app-wall handler with the SDK's default wall properties and the app's primary
	 * color for the status bar, navigation bar and title background. The colors are passed as
	 * resource ids, not as ARGB values.
	 */
	@SuppressLint("InflateParams")
	private void loadAppWall() {
		Map<String, Object> properties = MvWallHandler.getWallProperties("MV_APPWALL_UNIT_ID");
		properties.put("wall_status_color",
				R.color.colorPrimary);
		properties.put("wall_navigation_color",
				R.color.colorPrimary);
		properties.put("wall_title_background_color",
				R.color.colorPrimary);
		wallHandler = new MvWallHandler(properties, this, null);
		wallHandler.load();
	}

	/**
	 * Layout type 3 is passed for the same unit id that loadAppWall uses. onResume calls this only
	 * when a new ad round starts.
	 */
	private void preloadAppWall() {
		MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
		Map<String, Object> loadMaps = new HashMap<String, Object>();
		loadMaps.put("layout_type", 3);
		loadMaps.put("unit_id", "MV_APPWALL_UNIT_ID");
		sdk.preload(loadMaps);
	}

	/**
	 * Errors thrown while starting the wall are swallowed, so tapping the boost entry never
	 * crashes the screen.
	 */
	private void showAppWall() {
		try {
			// Storing the current time here makes onResume hide the img_new badge for the next
			// hour.
			AppUtils.putPref(this, "config", "mv_appwwall_tip_time",
					System.currentTimeMillis());
			HashMap<String, String> eventMap = new HashMap<String, String>();
			eventMap.put("country", countryResolver.getCountry());
			com.c.a.b.a(this, "entry_main_mobvista_appwall_count",
					eventMap);
			if (wallHandler != null) {
				wallHandler.startWall();
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Reads the comma-separated "key_package" value of each JSON entry into one flat list. For
	 * example, entries "a.b,c.d" and "e.f" give three names. An entry without the key is skipped
	 * after its stack trace is printed. An empty value adds one empty string, because splitting ""
	 * yields a single empty element.
	 */
	private List extractPackageNames(JSONArray list) {
		List packageList = new ArrayList();
		for (int i = 0; i < list.length(); i++) {
			try {
				String key_package = list.getJSONObject(i)
						.getString("key_package");
				// Duplicates across entries are kept, since a plain list is used.
				for (String pkg : key_package.split(",")) {
					packageList.add(pkg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return packageList;
	}

	/**
	 * Keeps only cache entries whose key_time is less than the given minutes old and not in the
	 * future, writes the survivors back under save_battery_cache, and returns them. For example,
	 * with 5 minutes the limit is 300000 ms: an entry 120000 ms old is kept, while one 400000 ms
	 * old or one stamped later than now is dropped. On any error the entries gathered so far are
	 * returned without being written back.
	 */
	private JSONArray trimCacheByMinutes(int minutes, Context context) {
		int milliSecond = minutes * 60 * 1000;
		JSONArray array = new JSONArray();
		try {
			JSONArray all = loadCacheArray(context);
			for (int i = 0; i < all.length(); i++) {
				JSONObject obj = all.getJSONObject(i);
				long time = obj.getLong("key_time");
				long current = System.currentTimeMillis();
				// The clock is read again for each entry, so entries are judged against slightly
				// later times as the loop goes on.
				if (current - time < milliSecond && current - time >= 0) {
					array.put(obj);
				}
			}
			// commit writes synchronously, so the trimmed cache is stored before
			// getWhitelistPackages reads it in collectRunningApps.
			PreferencesProvider
					.getLocalStatPreferences(context)
					.edit()
					.putString("save_battery_cache", array.toString())
					.commit();
			return array;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}

	/**
	 * Never returns null. A missing, empty or unparsable save_battery_cache value yields an empty
	 * JSONArray, so callers can loop over the result without checks.
	 */
	private JSONArray loadCacheArray(Context context) {
		JSONArray array = null;
		try {
			SharedPreferences preferences = PreferencesProvider
					.getLocalStatPreferences(context);
			String json = preferences.getString("save_battery_cache", "");
			if (json != null && json.length() > 0) {
				array = new JSONArray(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The null check covers both the empty-string case and a parse failure that left array
		// unset.
		return array == null ? new JSONArray() : array;
	}

	/**
	 * Dispatches on the partner name at the given position. Any name not listed below, or a failed
	 * lookup, falls back to the Facebook native ad. For "facebook", "admob" and "mobvista" the
	 * loader sets adLoading to true.
	 */
	void loadAdAtIndex(int index) {
		try {
			// Running past the end of the partner list resets the index and clears adLoading. The
			// next resume that passes the interval check can then start a new round from the first
			// partner.
			if (index >= adPartners.size()) {
				adIndex = 0;
				adLoading = false;
				return;
			}
			// The "facebook" default applies if adPartners.get throws.
			String vendor = "facebook";
			try {
				vendor = adPartners.get(index);
			} catch (Exception ignored) {
			}
			if ("facebook".equalsIgnoreCase(vendor)) {
				loadFacebookNative();
			} else if ("admob".equalsIgnoreCase(vendor)) {
				loadAdMobBanner();
			} else if ("mobvista".equalsIgnoreCase(vendor)) {
				loadMobvistaNative();
			} else if ("ziyou".equalsIgnoreCase(vendor)) {
				// For "ziyou" and "none" no request is made; the status cards are shown again and
				// adLoading is left as it was.
				showCardsHideAds();
			} else if ("none".equalsIgnoreCase(vendor)) {
				showCardsHideAds();
			} else {
				loadFacebookNative();
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Looks up every dashboard view and wires the entry tiles to onClick. It must run after
	 * setContentView and before any refresh method, which assumes these views exist.
	 */
	private void bindViews() {
		drawerLayout = findViewById(R.id.drawer_layout);
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
		// This call overrides the lock mode set just above.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		drawerList = findViewById(R.id.navlist);
		lockEntry = findViewById(R.id.rl_lock);
		lockEntry.setOnClickListener(this);
		boostEntry = findViewById(R.id.imb_boost);
		boostEntry.setOnClickListener(this);
		moreButton = findViewById(R.id.more);
		moreButton.setOnClickListener(this);
		chargeCard = findViewById(R.id.seek_box);
		batteryPercentText = findViewById(R.id.main_text1);
		batteryStatusText = findViewById(R.id.main_text2);
		batteryTimeText = findViewById(R.id.main_text3);
		statLabelOne = findViewById(R.id.status_one_txt);
		statLabelTwo = findViewById(R.id.status_two_txt);
		statLabelThree = findViewById(R.id.status_three_txt);
		tempText = findViewById(R.id.main_tempTxt);
		optimizeCountText = findViewById(R.id.main_text4);
		valueOne = findViewById(R.id.main_txt5);
		valueTwo = findViewById(R.id.main_txt6);
		valueThree = findViewById(R.id.main_txt7);
		optimizeEntry = findViewById(R.id.rl_optimize);
		chargeEntry = findViewById(R.id.rl_charge);
		modeEntry = findViewById(R.id.rl_mode);
		coolEntry = findViewById(R.id.rl_cooling);
		rankEntry = findViewById(R.id.rl_usagerank);
		batteryGauge = findViewById(R.id.batter_seekbar);
		levelProgress = findViewById(R.id.batter_seekbar);
		temperatureText = findViewById(R.id.main_tempTxt);
		levelText = findViewById(R.id.main_text1);
		chargeStateLabel = findViewById(R.id.main_text2);
		remainingTimeLayout = findViewById(R.id.seek_box);
		fullChargeView = findViewById(R.id.full_charge_view);
		plugTypeView = findViewById(R.id.plug_type_txt);
		hoursText = findViewById(R.id.hours_txt);
		hoursUnitText = findViewById(R.id.hours_unit_txt);
		minutesText = findViewById(R.id.minutes_txt);
		voltageText = findViewById(R.id.voltage_txt);
		capacityText = findViewById(R.id.capacity_txt);
		chargeEntry.setOnClickListener(this);
		modeEntry.setOnClickListener(this);
		coolEntry.setOnClickListener(this);
		rankEntry.setOnClickListener(this);
		optimizeEntry.setOnClickListener(this);
		cardOne = findViewById(R.id.status_one);
		cardTwo = findViewById(R.id.status_two);
		cardThree = findViewById(R.id.status_three);
		wifiIcon = findViewById(R.id.wifi_mode_img);
		mobileDataIcon = findViewById(R.id.gps_switch_img);
		brightnessIcon = findViewById(R.id.brightness_img);
		timeoutIcon = findViewById(R.id.timeout_img);
		wifiLabel = findViewById(R.id.wifi_mode_txt);
		mobileDataLabel = findViewById(R.id.gps_switch_txt);
		brightnessLabel = findViewById(R.id.brightness_txt);
		timeoutLabel = findViewById(R.id.timeout_txt);
	}

	/**
	 * Only pulling from the bottom of the scroll view triggers the refresh listener.
	 */
	private void setupPullToRefresh() {
		pullToRefresh = findViewById(R.id.main_scrollView);
		pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullToRefresh.setOnRefreshListener(new PullRefreshListener(this));
	}

	/**
	 * These four rows are the quick-setting toggles, and onClick sends each to its toggle or cycle
	 * method.
	 */
	private void bindClickListeners() {
		findViewById(R.id.wifi_mode_linear).setOnClickListener(this);
		findViewById(R.id.gps_switch_linear).setOnClickListener(this);
		findViewById(R.id.brightness_linear).setOnClickListener(this);
		findViewById(R.id.timeout_linear).setOnClickListener(this);
	}

	// Lists running third-party apps and services, skipping ignored, cached,
	// system-signed, input-method and excluded packages.
	final List collectRunningApps() {
		// The cache is trimmed to the last five minutes first, so only recent entries feed the
		// whitelist read just below.
		trimCacheByMinutes(5, this);
		List whitelist = getWhitelistPackages();
		ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = this.getPackageManager();
		List<DetailInfo> result = new ArrayList<>();
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = am
				.getRunningAppProcesses();
		Set<String> seenPackages = new HashSet<>();
		// The list is filled lazily here. onResume checks it for null to decide whether to recount
		// issues.
		if (ignoredProcesses == null) {
			ignoredProcesses = PackageWhitelist.packages;
		}
		int size = runningProcesses != null ? runningProcesses.size() : 0;
		for (int i = 0; i < size; i++) {
			int pid = runningProcesses.get(i).pid;
			String pkgName = runningProcesses.get(i).processName;
			try {
				if (ignoredProcesses != null
						&& ignoredProcesses.size() > 0
						&& ignoredProcesses.contains(pkgName)) {
					continue;
				} else if (whitelist != null && whitelist.contains(pkgName)) {
					continue;
				}
				// getPackageInfo throws for a process name that is not a package name, such as one
				// with a ":suffix". The catch below then skips that process.
				PackageInfo packageInfo = pm.getPackageInfo(pkgName,
						PackageManager.GET_SIGNATURES);
				if (!PackageUtils.hasPlatformSignature(pm,
						packageInfo)) {
					ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
					if (PackageUtils.hasInputMethodService(
							this, pkgName)) {
						continue;
					}
					if (ExcludedPackageList.getExcludedPackages().contains(
							pkgName)) {
						continue;
					}
					DetailInfo item = new DetailInfo();
					item.packageName = pkgName;
					item.title = info.loadLabel(pm).toString();
					// The pid is stored in the item's level field. Apps from the process list are
					// not checked against seenPackages, so a package is added once per matching
					// process.
					item.level = pid;
					seenPackages.add(item.packageName);
					result.add(item);
				}
			} catch (Exception ignored) {
			}
		}
		// Services add packages that the process pass missed. A package already collected from a
		// process is skipped through seenPackages.
		List<ActivityManager.RunningServiceInfo> runningServices = am
				.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo service : runningServices) {
			int pid = service.pid;
			String pkgName = service.service.getPackageName();
			if (ignoredProcesses != null && ignoredProcesses.size() > 0
					&& ignoredProcesses.contains(pkgName)) {
				continue;
			}
			if (whitelist != null && whitelist.contains(pkgName)) {
				continue;
			}
			try {
				PackageInfo packageInfo = pm.getPackageInfo(pkgName,
						PackageManager.GET_SIGNATURES);
				if (PackageUtils.hasPlatformSignature(pm,
						packageInfo)) {
					continue;
				}
				if (PackageUtils.hasInputMethodService(
						this, pkgName)) {
					continue;
				}
				if (ExcludedPackageList.getExcludedPackages().contains(pkgName)) {
					continue;
				}
				// This duplicate check comes after the signature and input-method checks, so those
				// lookups still run for packages that are already listed.
				if (seenPackages.contains(pkgName)) {
					continue;
				}
				ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
				DetailInfo item = new DetailInfo();
				item.title = info.loadLabel(pm).toString();
				item.packageName = pkgName;
				item.level = pid;
				seenPackages.add(item.packageName);
				result.add(item);
			} catch (Exception ignored) {
			}
		}
		return result;
	}

	/**
	 * Packages named in the battery cache entries, read without trimming, are treated as
	 * whitelisted by collectRunningApps.
	 */
	private List getWhitelistPackages() {
		return extractPackageNames(loadCacheArray(this));
	}

	/**
	 * Chooses the Facebook interstitial when the Facebook, Facebook Lite or Instagram app is
	 * installed, and AdMob otherwise. The ad object is created once and only reloaded on later
	 * calls. In both branches a timeout runnable is posted for 6000 ms after the request. new
	 * Handler() binds to the calling thread's Looper, so this must be called from a thread with a
	 * Looper.
	 */
	final void preloadInterstitial() {
		interstitialTimedOut = false;
		interstitialAnswered = false;
		boolean hasFacebookApp = AppUtils.isPackageInstalled(this,
				"com.facebook.katana")
				|| AppUtils.isPackageInstalled(this,
				"com.facebook.lite")
				|| AppUtils.isPackageInstalled(this,
				"com.instagram.android");
		if (hasFacebookApp) {
			if (fbInterstitial != null) {
				fbInterstitial.loadAd();
			} else {
				String placementId = OrmDBHelper.getHelper().getGgclBeanDao()
						.getTag(2, 4, 2);
				if (StringUtils.isEmpty(placementId)) {
					fbInterstitial = new InterstitialAd(this,
							"FB_INTERSTITIAL_PLACEMENT_ID");
				} else {
					fbInterstitial = new InterstitialAd(this, placementId);
				}
				fbInterstitial.setAdListener(new FacebookInterstitialListener(this));
				fbInterstitial.loadAd();
			}
			// The timeout is posted on every call, even when an earlier timeout is still pending.
			new Handler().postDelayed(new FacebookInterstitialTimeout(this), 6000);
		} else {
			if (adMobInterstitial != null) {
				adMobInterstitial.loadAd(new AdRequest.Builder().build());
			} else {
				adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
				String adUnitId = OrmDBHelper.getHelper().getGgclBeanDao()
						.getTag(2, 4, 3);
				if (StringUtils.isEmpty(adUnitId)) {
					adUnitId = "ADMOB_INTERSTITIAL_UNIT_ID";
				}
				adMobInterstitial.setAdUnitId(adUnitId);
				adMobInterstitial.setAdListener(new AdMobInterstitialListener(this));
				adMobInterstitial
						.loadAd(new AdRequest.Builder().build());
			}
			new Handler().postDelayed(new AdMobInterstitialTimeout(this), 6000);
		}
	}

	/**
	 * The order matters: adPartners must be filled, and the native and Mobvista layouts inflated,
	 * before onResume calls loadAdAtIndex.
	 */
	private void initAdsAndViews() {
		loadAdPartners();
		inflateNativeAdLayout();
		inflateMobvistaView();
		loadAppWall();
	}

	/**
	 * A new NativeAd is created on each call, which replaces fbNativeAd. The listener is given
	 * this activity twice. MediaCacheFlag.ALL asks the library to cache all of the ad's media
	 * before it reports the load.
	 */
	private void loadFacebookNative() {
		adLoading = true;
		String placementId = OrmDBHelper.getHelper().getGgclBeanDao()
				.getTag(1, 3, 2);
		if (!StringUtils.isEmpty(placementId)) {
			fbNativeAd = new NativeAd(this, placementId);
		} else {
			fbNativeAd = new NativeAd(this, "FB_NATIVE_PLACEMENT_ID");
		}
		fbNativeAd.setAdListener(new FacebookNativeAdListener(this, this));
		fbNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
	}

	/**
	 * The banner size follows the screen width. For example, if pxToDp gives 360 for a
	 * 1080-pixel-wide screen, the width is 340 and the height is 30 + 159 * 340 / 320 = 30 + 168 =
	 * 198 with integer division.
	 */
	private void loadAdMobBanner() {
		adLoading = true;
		// The banner is built and requested only once per activity. Later calls only set
		// adLoading.
		if (adMobBanner == null) {
			bannerContainer = findViewById(R.id.rl_admob);
			adMobBanner = new AdView(this);
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			int screenWidth = metrics.widthPixels;
			int bannerWidth = AppUtils.pxToDp(getApplicationContext(),
					screenWidth) - 20;
			int bannerHeight = 30 + 159 * (AppUtils
					.pxToDp(getApplicationContext(), screenWidth) - 20) / 320;
			adMobBanner.setAdSize(new AdSize(bannerWidth, bannerHeight));
			String adUnitId = OrmDBHelper.getHelper().getGgclBeanDao()
					.getTag(1, 2, 3);
			if (!StringUtils.isEmpty(adUnitId)) {
				adMobBanner.setAdUnitId(adUnitId);
			} else {
				adMobBanner.setAdUnitId("ADMOB_BANNER_UNIT_ID");
			}
			adMobBanner.setAdListener(new AdMobBannerListener(this));
			bannerContainer.addView(adMobBanner);
			adMobBanner.loadAd(new AdRequest.Builder().build());
		}
	}

	/**
	 * The native ad layout is inflated once into native_ad_container, and bindNativeAd fills the
	 * resulting view for each ad.
	 */
	private void inflateNativeAdLayout() {
		nativeAdContainer = findViewById(R.id.native_ad_container);
		LayoutInflater inflater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		nativeAdView = (LinearLayout) inflater
				.inflate(R.layout.native_ad_layout, nativeAdContainer);
	}

	/**
	 * Partners are read from the database with priority 1 and kept in stored order. If the read
	 * fails or yields none, the default order facebook, admob, mobvista is used. adPartners is
	 * never left null or empty.
	 */
	private void loadAdPartners() {
		try {
			ArrayList<GgclBean> partners = OrmDBHelper.getHelper().getGgclBeanDao()
					.getGgclByPriority(1);
			if (partners != null) {
				ArrayList<String> partnerList = new ArrayList<String>();
				for (int i = 0; i < partners.size(); i++) {
					// Each stored partner code is mapped by getAdPlatformName before being added.
					// loadAdAtIndex compares the result with vendor names such as "facebook" or
					// "admob".
					partnerList.add(AppUtils.getAdPlatformName(partners.get(i).partner));
				}
				if (partnerList != null && partnerList.size() > 0) {
					adPartners = partnerList;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This check also covers a database exception, since adPartners is still null then.
		if (adPartners == null || adPartners.size() == 0) {
			adPartners = new ArrayList<String>();
			adPartners.add("facebook");
			adPartners.add("admob");
			adPartners.add("mobvista");
		}
	}

	/**
	 * Hides all three ad containers, each only if its layout was found, and shows the three status
	 * cards again.
	 */
	private void showCardsHideAds() {
		if (nativeAdContainer != null) {
			nativeAdContainer.setVisibility(View.GONE);
		}
		if (bannerContainer != null) {
			bannerContainer.setVisibility(View.GONE);
		}
		if (mobvistaContainer != null) {
			mobvistaContainer.setVisibility(View.GONE);
		}
		// Only cards that are GONE are set visible; a card in another state is left alone.
		if (cardOne.getVisibility() == View.GONE) {
			cardOne.setVisibility(View.VISIBLE);
		}
		if (cardTwo.getVisibility() == View.GONE) {
			cardTwo.setVisibility(View.VISIBLE);
		}
		if (cardThree.getVisibility() == View.GONE) {
			cardThree.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the Facebook native ad only when the loaded ad is still the current one, so a stale
	 * callback from an older NativeAd is ignored.
	 */
	final void showFacebookNative() {
		if (fbNativeAd != null && fbNativeAd == currentAd) {
			if (nativeAdContainer != null) {
				nativeAdContainer.setVisibility(View.VISIBLE);
				if (bannerContainer != null) {
					bannerContainer.setVisibility(View.GONE);
				}
				if (mobvistaContainer != null) {
					mobvistaContainer.setVisibility(View.GONE);
				}
				cardOne.setVisibility(View.GONE);
				cardTwo.setVisibility(View.GONE);
				cardThree.setVisibility(View.GONE);
				// The previous view registration is cleared before bindNativeAd registers the
				// container again.
				fbNativeAd.unregisterView();
				bindNativeAd(fbNativeAd, nativeAdView);
				fbNativeAd.setOnTouchListener(new NativeAdTouchListener(this));
			}
		}
	}

	/**
	 * Mirrors showMobvistaContainer for the AdMob banner: the banner becomes the only visible ad
	 * surface and the status cards are hidden.
	 */
	final void showBannerAd() {
		if (bannerContainer != null) {
			if (nativeAdContainer != null) {
				nativeAdContainer.setVisibility(View.GONE);
			}
			if (mobvistaContainer != null) {
				mobvistaContainer.setVisibility(View.GONE);
			}
			cardOne.setVisibility(View.GONE);
			cardTwo.setVisibility(View.GONE);
			cardThree.setVisibility(View.GONE);
			bannerContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Re-reads all four quick settings so that the cached fields and icons match the system before
	 * any toggle is used.
	 */
	private void refreshAllStatus() {
		refreshWifiState();
		refreshMobileDataState();
		refreshBrightness();
		refreshTimeout();
	}

	/**
	 * Preloads two native ads with images for the same unit that loadMobvistaNative later requests
	 * with ad_num 1.
	 */
	final void preloadMobvistaNative() {
		MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
		Map<String, Object> loadMaps = new HashMap<String, Object>();
		loadMaps.put("layout_type", 0);
		loadMaps.put("unit_id", "MV_NATIVE_UNIT_ID");
		loadMaps.put("isPreloadImg", true);
		loadMaps.put("ad_num", 2);
		sdk.preload(loadMaps);
	}

	/**
	 * Each call builds a new handler, which replaces mobvistaNativeHandler. bindMobvistaCampaign
	 * later uses that handler to register views.
	 */
	private void loadMobvistaNative() {
		adLoading = true;
		Map<String, Object> properties = MvNativeHandler.getNativeProperties("MV_NATIVE_UNIT_ID");
		properties.put("ad_num", 1);
		mobvistaNativeHandler = new MvNativeHandler(properties, this);
		mobvistaNativeHandler.setAdListener(new MobvistaAdListener(this));
		mobvistaNativeHandler.setTrackingListener(new MobvistaTrackingListener(this));
		mobvistaNativeHandler.load();
	}

	/**
	 * The "from" extra selects which event name is passed below: "notification" gets the
	 * notification event name and any other value, including null, gets the default one.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_layout);
		fromSource = getIntent().getStringExtra("from");
		countryResolver = new LocationInfo(this);
		bindViews();
		setupPullToRefresh();
		bindClickListeners();
		initAdsAndViews();
		appCountUpdater = new AppCountUpdater(this);
		HashMap<String, String> eventMap = new HashMap<String, String>();
		eventMap.put("country", countryResolver.getCountry());
		if ("notification".equals(fromSource)) {
			com.c.a.b.a(this, "notification_entry_main_count",
					eventMap);
		} else {
			com.c.a.b.a(this, "entry_main_activity_count", eventMap);
		}
		// The interval is read once here, so a change to it takes effect only on the next
		// onCreate.
		adIntervalMs = AppUtils.getAdRequestInterval(this,
				1);
		// The desktop_offon preference decides whether WindowService is started or stopped each
		// time this screen is created.
		floatingBallOn = (Boolean) AppUtils
				.getPref(this, "suspendedball",
						"desktop_offon", Boolean.class, false);
		if (floatingBallOn) {
			startService(new Intent(this, WindowService.class));
		} else {
			stopService(new Intent(this, WindowService.class));
		}
	}

	/**
	 * Only the Facebook interstitial is destroyed here; the other ad objects are left to the
	 * activity's normal teardown.
	 */
	@Override
	protected void onDestroy() {
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		drawerLayout.closeDrawer(drawerList);
	}

	/**
	 * This undoes the registration that onResume makes.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		com.c.a.b.b(TAG);
		com.c.a.b.a(this);
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, so the call is wrapped in a try.
			unregisterReceiver(batteryReceiver);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Runs on every return to the screen. It may start an ad round, re-reads the quick settings,
	 * registers the battery receiver, reads the capacity, and updates the optimize badge, the lock
	 * or boost entry and the app-wall badge.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		com.c.a.b.a(TAG);
		com.c.a.b.b(this);
		currentTime = System.currentTimeMillis();
		// Ads are requested only when adIntervalMs has passed since the last request and no ad
		// round is in progress. lastAdTime is updated only when a request is made.
		if (currentTime - lastAdTime >= adIntervalMs
				&& !adLoading) {
			// The preloads run only together with a new ad round, not on every resume.
			lastAdTime = currentTime;
			adIndex = 0;
			loadAdAtIndex(adIndex);
			preloadMobvistaNative();
			preloadAppWall();
		}
		refreshAllStatus();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(batteryReceiver, intentFilter);
		batteryCapacity = (int) SystemSettings
				.getBatteryCapacity(this);
		// The badge is recounted only while ignoredProcesses is null, as on first resume or after
		// the optimize entry was tapped. The updater thread starts before the count is shown.
		if (ignoredProcesses == null) {
			new Thread(appCountUpdater).start();
			int issues = countIssues();
			if (issues <= 0) {
				optimizeCountText.setVisibility(View.GONE);
			} else {
				optimizeCountText.setVisibility(View.VISIBLE);
				optimizeCountText.setText("" + issues);
			}
		}
		Boolean boost = (Boolean) AppUtils
				.getPref(this, "config", "boost_charging",
						Boolean.class, false);
		// With boost charging on, the boost entry replaces the lock entry. With it off, the
		// app-wall tip time is reset to 0, which makes the img_new check below show the badge.
		if (boost) {
			lockEntry.setVisibility(View.GONE);
			boostEntry.setVisibility(View.VISIBLE);
		} else {
			lockEntry.setVisibility(View.VISIBLE);
			boostEntry.setVisibility(View.GONE);
			AppUtils.putPref(this, "config",
					"mv_appwwall_tip_time", 0L);
		}
		// Example: a tip time set 20 minutes ago gives deltaTime 1200000, which is below 3600000
		// (one hour), so the badge is hidden. A time of 0 always shows it.
		long lastAppWallTip = (Long) AppUtils
				.getPref(this, "config", "mv_appwwall_tip_time",
						Long.class, 0);
		long deltaTime = System.currentTimeMillis() - lastAppWallTip;
		if (deltaTime >= 3600000) {
			findViewById(R.id.img_new)
					.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.img_new)
					.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds one point for each battery-costly setting: auto-brightness off, screen timeout above
	 * 30000 ms, Bluetooth on, background data allowed, and mobile data on. The result is between 0
	 * and 5.
	 */
	public int countIssues() {
		int count = 0;
		if (!SystemSettings.isAutoBrightnessOn(this)) {
			count++;
		}
		if (SystemSettings.getScreenOffTimeout(this) > 30000) {
			count++;
		}
		if (SystemSettings.isBluetoothEnabled()) {
			count++;
		}
		if (SystemSettings.isBackgroundDataAllowed(this)) {
			count++;
		}
		// Mobile data counts only on KitKat (API 19) or lower.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && SystemSettings
				.isMobileDataEnabled(this, null)) {
			count++;
		}
		if (count < 0) {
			count = 0;
		}
		return count;
	}

	/**
	 * setAccentTextColor, setDimTextColor and setWarnTextColor differ only in the color resource
	 * they apply. A null ColorStateList leaves the view's color unchanged.
	 */
	public void setAccentTextColor(TextView view) {
		ColorStateList colors = this.getResources()
				.getColorStateList(R.color.colorAccent);
		if (colors != null) {
			view.setTextColor(colors);
		}
	}

	/**
	 * Fills the native ad layout from the ad's title, body, call to action, icon and cover image,
	 * then registers the view for clicks. Requires the ad to be loaded, since getAdCoverImage is
	 * used without a null check.
	 */
	public void bindNativeAd(NativeAd ad, View view) {
		ad.setOnTouchListener(new NativeAdTouchListener(this));
		ImageView icon = view.findViewById(R.id.native_ad_icon);
		TextView title = view.findViewById(R.id.native_ad_title);
		TextView subtitle = view.findViewById(R.id.native_ad_subtitle);
		MediaView mediaView = view.findViewById(R.id.native_ad_media);
		Button button = view.findViewById(R.id.native_ad_call_to_action);
		FrameLayout choicesView = view.findViewById(R.id.fl_adchoices);
		button.setText(ad.getAdCallToAction());
		button.setVisibility(View.VISIBLE);
		title.setText(ad.getAdTitle());
		subtitle.setText(ad.getAdBody());
		if (TextUtils.isEmpty(ad.getAdBody())) {
			subtitle.setVisibility(View.GONE);
		} else {
			subtitle.setVisibility(View.VISIBLE);
		}
		NativeAd.downloadAndDisplayImage(ad.getAdIcon(), icon);
		NativeAd.Image adCoverImage = ad.getAdCoverImage();
		int w = adCoverImage.getWidth();
		int h = adCoverImage.getHeight();
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// The media view is as wide as the screen minus 48 dp. Its height follows the cover's
		// aspect ratio but is capped at a third of the screen height. For example, 1080 px minus
		// 144 px gives 936; a 1200x628 cover gives 936 / 1200 * 628 = 489, below 1920 / 3 = 640,
		// so 489 is used.
		int sw = dm.widthPixels - AppUtils.dpToPx(this, 48);
		mediaView.setLayoutParams(new FrameLayout.LayoutParams(sw, Math.min(
				(int) ((double) sw / w * h),
				dm.heightPixels / 3)));
		mediaView.setNativeAd(ad);
		// The AdChoices view is created and added only once per activity, for the first ad that is
		// bound.
		if (adChoicesView == null) {
			adChoicesView = new AdChoicesView(
					this, ad, true);
			FrameLayout.LayoutParams adLayout = new FrameLayout.LayoutParams(
					AppUtils.dpToPx(this, 24),
					AppUtils.dpToPx(this, 24));
			adLayout.gravity = Gravity.RIGHT;
			choicesView.addView(adChoicesView, adLayout);
		}
		// Registration comes last, after the text, images and media view are set.
		ad.registerViewForInteraction(view);
	}

	/**
	 * Reads the current state value and picks the icon and text color. Enabled and disabled are
	 * the only states that toggleWifi can switch between.
	 */
	public void refreshWifiState() {
		wifiIcon = findViewById(R.id.wifi_mode_img);
		wifiLabel = findViewById(R.id.wifi_mode_txt);
		wifiState = SystemSettings.getWifiStateValue(this);
		if (WifiManager.WIFI_STATE_ENABLED == wifiState) {
			wifiIcon.setImageResource(R.mipmap.ic_wifi_enabled);
			setAccentTextColor(wifiLabel);
		} else if (WifiManager.WIFI_STATE_DISABLED == wifiState) {
			wifiIcon.setImageResource(R.mipmap.ic_wifi_disabled);
			setWarnTextColor(wifiLabel);
		} else {
			wifiIcon.setImageResource(R.mipmap.ic_adhoc);
			setDimTextColor(wifiLabel);
		}
	}

	public void setDimTextColor(TextView view) {
		ColorStateList colors = this.getResources()
				.getColorStateList(R.color.main_text_dim);
		if (colors != null) {
			view.setTextColor(colors);
		}
	}

	/**
	 * The label turns dim on every tap and stays dim until the next refreshWifiState.
	 */
	public void toggleWifi() {
		setDimTextColor(wifiLabel);
		if (WifiManager.WIFI_STATE_ENABLED == wifiState) {
			Toast.makeText(this, R.string.battery_wifi_y,
					Toast.LENGTH_SHORT).show();
			SystemSettings.setWifiEnabled(this,
					false);
			wifiIcon.setImageResource(R.mipmap.ic_wifi_disabled);
			// The cached state is set to the requested state right away, so a second tap reverses
			// it without re-reading the system.
			wifiState = WifiManager.WIFI_STATE_DISABLED;
		} else if (WifiManager.WIFI_STATE_DISABLED == wifiState) {
			Toast.makeText(this, R.string.battery_wifi_n, Toast.LENGTH_LONG)
					.show();
			SystemSettings.setWifiEnabled(this,
					true);
			wifiIcon.setImageResource(R.mipmap.ic_wifi_enabled);
			wifiState = WifiManager.WIFI_STATE_ENABLED;
		} else {
			wifiIcon.setImageResource(R.mipmap.ic_adhoc);
		}
	}

	public void setWarnTextColor(TextView view) {
		ColorStateList colors = this.getResources()
				.getColorStateList(R.color.main_text_warn);
		if (colors != null) {
			view.setTextColor(colors);
		}
	}

	/**
	 * The cached mobileDataEnabled drives toggleMobileData. The state is read with a null second
	 * argument.
	 */
	public void refreshMobileDataState() {
		mobileDataIcon = findViewById(R.id.gps_switch_img);
		mobileDataLabel = findViewById(R.id.gps_switch_txt);
		mobileDataEnabled = SystemSettings.isMobileDataEnabled(this, null);
		if (mobileDataEnabled) {
			mobileDataIcon.setImageResource(R.mipmap.ic_gps_enabled);
			setAccentTextColor(mobileDataLabel);
		} else {
			mobileDataIcon.setImageResource(R.mipmap.ic_gps_disabled);
			setWarnTextColor(mobileDataLabel);
		}
	}

	/**
	 * Nothing changes, and no toast is shown, when setMobileDataEnabled returns false. The icon
	 * and cache then keep showing the old state.
	 */
	public void toggleMobileData() {
		if (mobileDataEnabled) {
			if (SystemSettings.setMobileDataEnabled(this, false)) {
				mobileDataIcon.setImageResource(R.mipmap.ic_gps_disabled);
				setWarnTextColor(mobileDataLabel);
				Toast.makeText(this, R.string.battery_mobiledata_n, Toast.LENGTH_SHORT).show();
				mobileDataEnabled = false;
			}
		} else {
			if (SystemSettings.setMobileDataEnabled(this, true)) {
				mobileDataIcon.setImageResource(R.mipmap.ic_gps_enabled);
				setAccentTextColor(mobileDataLabel);
				Toast.makeText(this, R.string.battery_mobiledata_y, Toast.LENGTH_LONG).show();
				mobileDataEnabled = true;
			}
		}
	}

	/**
	 * Only 15000, 60000 and 600000 ms are recognized steps, and each gets its own icon in the
	 * accent color. Any other timeout shows the auto icon in the warning color.
	 */
	public void refreshTimeout() {
		timeoutIcon = findViewById(R.id.timeout_img);
		timeoutLabel = findViewById(R.id.timeout_txt);
		timeoutMillis = SystemSettings
				.getScreenOffTimeout(this);
		if (15000 == timeoutMillis) {
			timeoutIcon.setImageResource(R.mipmap.ic_timeout_low);
			setAccentTextColor(timeoutLabel);
		} else if (60000 == timeoutMillis) {
			timeoutIcon.setImageResource(R.mipmap.ic_timeout_med);
			setAccentTextColor(timeoutLabel);
		} else if (600000 == timeoutMillis) {
			timeoutIcon.setImageResource(R.mipmap.ic_timeout_high);
			setAccentTextColor(timeoutLabel);
		} else {
			timeoutIcon.setImageResource(R.mipmap.ic_timeout_auto);
			setWarnTextColor(timeoutLabel);
		}
	}

	/**
	 * Cycles the screen timeout 15 s, 60 s, 10 min and back to 15 s, writing each value to the
	 * system and the cache. An unrecognized timeout jumps to 15 s and the label turns to the
	 * accent color.
	 */
	public void cycleTimeout() {
		if (15000 == timeoutMillis) {
			timeoutIcon.setImageResource(R.mipmap.ic_timeout_med);
			Toast.makeText(this, R.string.battery_screentimeout_med, Toast.LENGTH_SHORT)
					.show();
			SystemSettings.setScreenOffTimeout(this,
					60000);
			timeoutMillis = 60000;
		} else if (60000 == timeoutMillis) {
			timeoutIcon.setImageResource(R.mipmap.ic_timeout_high);
			Toast.makeText(this, R.string.battery_screentimeout_high, Toast.LENGTH_SHORT)
					.show();
			SystemSettings.setScreenOffTimeout(this, 600000);
			timeoutMillis = 600000;
		} else if (600000 == timeoutMillis) {
			timeoutIcon.setImageResource(R.mipmap.ic_timeout_low);
			Toast.makeText(this, R.string.battery_screentimeout_low, Toast.LENGTH_SHORT)
					.show();
			SystemSettings.setScreenOffTimeout(this, 15000);
			timeoutMillis = 15000;
		} else {
			timeoutIcon.setImageResource(R.mipmap.ic_timeout_low);
			Toast.makeText(this, R.string.battery_screentimeout_low, Toast.LENGTH_SHORT)
					.show();
			SystemSettings.setScreenOffTimeout(this, 15000);
			setAccentTextColor(timeoutLabel);
			timeoutMillis = 15000;
		}
	}

	/**
	 * Snaps the raw 0 to 255 brightness to the three steps that cycleBrightness compares against.
	 * Below 70 becomes 26, below 230 becomes 127, and anything else becomes 255. For example, 100
	 * is shown as medium and cached as 127. In auto mode the raw value is kept.
	 */
	public void refreshBrightness() {
		brightnessIcon = findViewById(R.id.brightness_img);
		brightnessLabel = findViewById(R.id.brightness_txt);
		brightnessLevel = SystemSettings
				.getScreenBrightness(this);
		autoBrightness = SystemSettings.isAutoBrightnessOn(this);
		if (autoBrightness) {
			brightnessIcon.setImageResource(R.mipmap.ic_brightness_auto);
			setAccentTextColor(brightnessLabel);
		} else if (brightnessLevel < 70) {
			brightnessIcon.setImageResource(R.mipmap.ic_brightness_low);
			setWarnTextColor(brightnessLabel);
			brightnessLevel = 26;
		} else if (brightnessLevel < 230) {
			brightnessIcon.setImageResource(R.mipmap.ic_brightness_med);
			setAccentTextColor(brightnessLabel);
			brightnessLevel = 127;
		} else {
			brightnessIcon.setImageResource(R.mipmap.ic_brightness_high);
			setAccentTextColor(brightnessLabel);
			brightnessLevel = 255;
		}
	}

	/**
	 * Steps auto to low (26, manual), then medium (127), then high (255), then back to auto. Each
	 * step writes the level before the mode. A cached level other than 26, 127 or 255 with auto
	 * off does nothing, which refreshBrightness prevents.
	 */
	public void cycleBrightness() {
		if (autoBrightness) {
			brightnessIcon.setImageResource(R.mipmap.ic_brightness_low);
			setWarnTextColor(brightnessLabel);
			Toast.makeText(this, R.string.battery_screenbright_low, Toast.LENGTH_SHORT)
					.show();
			SystemSettings.setScreenBrightness(this, 26);
			SystemSettings.disableAutoBrightness(this);
			autoBrightness = false;
			brightnessLevel = 26;
		} else if (brightnessLevel == 26) {
			brightnessIcon.setImageResource(R.mipmap.ic_brightness_med);
			setAccentTextColor(brightnessLabel);
			Toast.makeText(this, R.string.battery_screenbright_med, Toast.LENGTH_SHORT)
					.show();
			SystemSettings.setScreenBrightness(this, 127);
			brightnessLevel = 127;
		} else if (brightnessLevel == 127) {
			brightnessIcon.setImageResource(R.mipmap.ic_brightness_high);
			Toast.makeText(this, R.string.battery_screenbright_high, Toast.LENGTH_SHORT)
					.show();
			SystemSettings.setScreenBrightness(this, 255);
			brightnessLevel = 255;
		} else if (brightnessLevel == 255) {
			brightnessIcon.setImageResource(R.mipmap.ic_brightness_auto);
			Toast.makeText(this, R.string.battery_screenbright_auto, Toast.LENGTH_SHORT)
					.show();
			// Brightness is reset to 26 before auto mode is enabled, so the next cycle from auto
			// starts again at the low step.
			SystemSettings.setScreenBrightness(this, 26);
			brightnessLevel = 26;
			SystemSettings.enableAutoBrightness(this);
			autoBrightness = true;
		}
	}

	/**
	 * An open left drawer is closed first. Otherwise two presses within 2000 ms exit. For example,
	 * presses at t and t+1500 finish the activity, while a second press at t+2500 only restarts
	 * the window and shows the toast again.
	 */
	@Override
	public void onBackPressed() {
		long now = new Date().getTime();
		if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
			drawerLayout.closeDrawer(Gravity.LEFT);
		} else {
			if (now - lastBackPressTime < 2000) {
				this.finish();
				// The activity is finished first, and ExitRunnable runs 200 ms later on a new
				// Handler.
				new Handler().postDelayed(new ExitRunnable(this), 200);
			} else {
				lastBackPressTime = now;
				if (!isFinishing()) {
					Toast.makeText(this, getResources().getString(
							R.string.back_to_exit_toast),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.more) {
			startActivity(new Intent(this,
					MoreActivity.class));
		} else if (id == R.id.imb_boost) {
			showAppWall();
		} else if (id == R.id.rl_lock) {
			startActivity(new Intent(this,
					LockOpenActivity.class));
		} else if (id == R.id.wifi_mode_linear) {
			toggleWifi();
		} else if (id == R.id.gps_switch_linear) {
			toggleMobileData();
		} else if (id == R.id.brightness_linear) {
			cycleBrightness();
		} else if (id == R.id.timeout_linear) {
			cycleTimeout();
		} else if (id == R.id.rl_optimize) {
			// Clearing the list makes the next onResume recount the optimize badge after returning
			// from the optimize screen.
			ignoredProcesses = null;
			startActivity(new Intent(this,
					OptimizeActivity.class));
		} else if (id == R.id.rl_charge) {
			startActivity(new Intent(this,
					ChargeActivity.class));
		} else if (id == R.id.rl_mode) {
			startActivity(new Intent(this,
					ModeActivity.class));
		} else if (id == R.id.rl_cooling) {
			startActivity(new Intent(this,
					CoolActivity.class));
		} else if (id == R.id.rl_usagerank) {
			startActivity(new Intent(this,
					UsageRankActivity.class));
		}
	}
}
