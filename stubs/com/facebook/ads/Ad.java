// Stand-in for the Facebook Audience Network SDK: the type every ad (native, interstitial) has.
package com.facebook.ads;

public interface Ad {
}
