// Stand-in for the Google Mobile Ads SDK: loads answer "no fill" unless a test sets testFill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    /** Test hook: when true, loads succeed instead of answering "no fill". */
    public static boolean testFill;

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final boolean fill = testFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(3);
                }
            }
        });
    }

    /**
     * No ad appears, so unlike the real SDK, onAdClosed never follows onAdOpened.
     */
    public void show() {
        if (loaded && listener != null) {
            listener.onAdOpened();
        }
    }
}
