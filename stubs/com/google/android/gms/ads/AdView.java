// Stand-in for the Google Mobile Ads SDK: loads answer "no fill" unless a test sets testFill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    /** Test hook: when true, loads succeed instead of answering "no fill". */
    public static boolean testFill;

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored; the real AdView refuses loadAd without a size and unit ID.
     */
    public void setAdSize(AdSize size) {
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
}
