// Stand-in for the Google Mobile Ads SDK: a banner size in dp; the stand-in banner does not use it.
package com.google.android.gms.ads;

public class AdSize {
    public AdSize(int width, int height) {
    }
}
