package com.ralvanix.battery.ads;

/** 
* Callback interface of interstitial ad. 
* Use this interface in the business code that use interstitial ad 
* 
*/
public interface InterstitialCallback {
	// Called when the ad is shown
	void onDisplayed(); 
	
	// Called when the ad is dismissed  
	void onDismissed();
}
