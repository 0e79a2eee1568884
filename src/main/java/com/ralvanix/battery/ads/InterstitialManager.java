/*
 * Loads interstitial ads from up to four slots, two Facebook and two AdMob, one at a time in an
 * order read from the GgclBean table, and shows whichever one is ready. The constructor builds the
 * order and starts loading at index 0. Each slot's listener sets its loaded flag on success, or
 * increments failCount and calls loadAdAt with it on failure, so the order advances one step per
 * failure. show() picks a loaded slot in a fixed order and clears its flag, while the listeners
 * pass display and dismissal on to the optional InterstitialCallback.
 */
package com.ralvanix.battery.ads;

import android.content.Context;

import com.ralvanix.battery.common.model.LocationInfo;
import com.ralvanix.battery.common.device.AppUtils;
import com.ralvanix.battery.common.device.StringUtils;
import com.ralvanix.battery.common.db.GgclBean;
import com.ralvanix.battery.common.db.OrmDBHelper;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class InterstitialManager {

	Context context;
	private InterstitialAd fbInterstitial;
	private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
	private InterstitialAd fbInterstitial2;
	private com.google.android.gms.ads.InterstitialAd adMobInterstitial2;

	/**
	 * Index of the next slot to try in adOrder. The listeners increment it on every failed load,
	 * and loadAdAt resets it to 0 once it passes the end of the order.
	 */
	int failCount;
	/**
	 * Each of the four loaded flags is set by its listener on a successful load and cleared on
	 * failure or when show() uses that slot.
	 */
	boolean fbLoaded = false;
	boolean adMobLoaded = false;
	
	boolean fbLoaded2 = false;
	boolean adMobLoaded2 = false;
	
	/**
	 * May be null; every listener checks it before calling it.
	 */
	InterstitialCallback listener;
	LocationInfo countryHelper;
	private ArrayList<String> adOrder;

	public InterstitialManager(Context context) {		
		this.context = context;
		this.countryHelper = new LocationInfo(this.context);
		loadAdOrder();
		resetAndLoad();
	}
	
	// Loads the network at position i of the ad order; past the end the counter starts over
	void loadAdAt(int i)
	{
		try 
		{
			// With the default order facebook, admob: index 0 loads Facebook, a failure there
			// loads AdMob at 1, and a failure at 2 resets failCount and stops without loading
			// anything.
			if(i >= adOrder.size())
			{
				failCount = 0;
				return;
			}
			String id = "facebook";
			
			// If get throws, id keeps "facebook". An id that matches none of the four names loads
			// nothing, so no callback advances failCount.
			try {
				id = adOrder.get(i);
			} catch (Exception e) {
			}
			
			if("facebook".equalsIgnoreCase(id))
			{
				loadFacebook();
			}else if("admob".equalsIgnoreCase(id))
			{	
				loadAdMob();
			}else if("facebook2".equalsIgnoreCase(id))
			{
				loadFacebook2();
			}else if("admob2".equalsIgnoreCase(id))
			{	
				loadAdMob2();
			}
		} 
		catch (Exception e) 
		{
		}
	}
		
	private void loadFacebook()
	{	
		// Later calls reuse the same ad object and listener, so the placement id is read only on
		// the first call.
		if(fbInterstitial != null)
		{			
			fbInterstitial.loadAd();
		}else
		{
			// placement id from the server config, else the built-in default
			String key = OrmDBHelper.getHelper().getGgclBeanDao().getTag(7, 4, 2);
			if (!StringUtils.isEmpty(key)) {
				fbInterstitial = new InterstitialAd(context, key);
			} else {
				fbInterstitial = new InterstitialAd(context, "YOUR_FACEBOOK_PLACEMENT_ID");
			}
			fbInterstitial.setAdListener(new FbInterstitialListener(this));

			fbInterstitial.loadAd();
		}
	}
	
	private void loadFacebook2()
	{	
		if(fbInterstitial2 != null)
		{			
			fbInterstitial2.loadAd();
		}else
		{
			// Same as loadFacebook, but with its own lookup arguments and default id, and with
			// FbInterstitial2Listener updating fbLoaded2.
			String key = OrmDBHelper.getHelper().getGgclBeanDao().getTag(7, 4, 8);
			if (!StringUtils.isEmpty(key)) {
				fbInterstitial2 = new InterstitialAd(context, key);
			} else {
				fbInterstitial2 = new InterstitialAd(context, "YOUR_FACEBOOK_PLACEMENT_ID_2");
			}
			fbInterstitial2.setAdListener(new FbInterstitial2Listener(this));

			fbInterstitial2.loadAd();
		}
	}
	
	private void loadAdMob()
	{
		if(adMobInterstitial != null)
		{
			adMobInterstitial.loadAd(new AdRequest.Builder().build());
		}else
		{
			adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);

			// The unit id is set once, right after the ad object is created; later calls only send
			// a new AdRequest.
			String key = OrmDBHelper.getHelper().getGgclBeanDao().getTag(7, 4, 3);
			if (!StringUtils.isEmpty(key)) {
				adMobInterstitial.setAdUnitId(key);
			} else {
				adMobInterstitial.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
			}
			adMobInterstitial.setAdListener(new AdMobInterstitialListener(this));

			adMobInterstitial.loadAd(new AdRequest.Builder().build());
		}
	}
	
	private void loadAdMob2()
	{
		if(adMobInterstitial2 != null)
		{
			adMobInterstitial2.loadAd(new AdRequest.Builder().build());
		}else
		{
			adMobInterstitial2 = new com.google.android.gms.ads.InterstitialAd(context);

			// Same as loadAdMob, but with its own lookup arguments and default unit id, and with
			// AdMobInterstitial2Listener updating adMobLoaded2.
			String key = OrmDBHelper.getHelper().getGgclBeanDao().getTag(7, 4, 9);
			if (!StringUtils.isEmpty(key)) {
				adMobInterstitial2.setAdUnitId(key);
			} else {
				adMobInterstitial2.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID_2");
			}
			adMobInterstitial2.setAdListener(new AdMobInterstitial2Listener(this));

			adMobInterstitial2.loadAd(new AdRequest.Builder().build());
		}
	}
	
	private void loadAdOrder()
	{
		try
		{
			ArrayList<GgclBean> ggclRes = OrmDBHelper.getHelper().getGgclBeanDao().
					getGgclByPriority(7);
			if (ggclRes != null){
				ArrayList<String> partners = new ArrayList<>();
				for (int i = 0; i < ggclRes.size(); i++) {
					// Partner codes become platform names through AppUtils.getAdPlatformName; only
					// names equal to one of the four ids in loadAdAt lead to a load.
					partners.add(AppUtils.getAdPlatformName(ggclRes.get(i).partner));
				}
				if (partners != null && partners.size() > 0) {
					adOrder = partners;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Falls back to facebook then admob when the lookup threw, returned null or gave no rows.
		if(adOrder == null || adOrder.size() == 0)
		{
			adOrder = new ArrayList<String>();
			adOrder.add("facebook");
			adOrder.add("admob");
		}
	}
	
	private void resetAndLoad()
	{
		// Starting at 0 makes the first load use the head of adOrder.
		failCount = 0;
		loadAdAt(failCount);
	}
	
	/*interface*/
	public void setListener(InterstitialCallback callback) {
		this.listener = callback;
	}
	
	public boolean isLoaded() {
		// True as soon as any one slot has loaded, whichever slot show() would then use.
		if (fbLoaded || adMobLoaded || fbLoaded2 || adMobLoaded2)
			return true;
		else
			return false;
	}
	
	public void show() {
		long now = System.currentTimeMillis();
		// The order here is fixed as facebook, admob, facebook2, admob2, whatever adOrder says.
		// Each flag is cleared before show(), so a second call will not reuse the same ad; the
		// used slot is not reloaded here, and nothing happens if no slot is ready.
		if (fbLoaded == true && fbInterstitial != null) {
			fbLoaded = false;
			// facebook interstitial is ready, DO show
			fbInterstitial.show();
			// Stores the show time; the next onAdLoaded in any listener sets this value back to 0.
			AppUtils.putPref(context, "config", "service_int_loaded_time", now);
			return;
		}
		if (adMobLoaded == true && adMobInterstitial != null) {
			adMobLoaded = false;
			// admob interstitial is ready, Do show
			adMobInterstitial.show();
			AppUtils.putPref(context, "config", "service_int_loaded_time", now);
			return;
		}
		if (fbLoaded2 == true && fbInterstitial2 != null) {
			fbLoaded2 = false;
			// facebook interstitial is ready, DO show
			fbInterstitial2.show();
			AppUtils.putPref(context, "config", "service_int_loaded_time", now);
			return;
		}
		if (adMobLoaded2 == true && adMobInterstitial2 != null) {
			adMobLoaded2 = false;
			// admob interstitial is ready, Do show
			adMobInterstitial2.show();
			AppUtils.putPref(context, "config", "service_int_loaded_time", now);
			return;
		}
	}
}
