package com.ralvanix.battery.main.act;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;

/**
 * Every tracking callback is ignored; only the loading-dialog hook returns a value.
 */
class MobvistaTrackingListener implements MvNativeHandler.NativeTrackingListener {

    /**
     * Kept for the activity; none of the callbacks below reads it.
     */
    final MainActivity mainActivity;

    MobvistaTrackingListener (MainActivity activity) {
        super();
        mainActivity = activity;
    }

    @Override
    public void onStartRedirection (Campaign campaign, String url) {
    }

    @Override
    public void onFinishRedirection (Campaign campaign, String url) {
    }

    @Override
    public void onRedirectionFailed (Campaign campaign, String url) {
    }

    @Override
    public void onDownloadStart (Campaign campaign) {
    }

    @Override
    public void onDownloadFinish (Campaign campaign) {
    }

    /**
     * Progress comes as a bare int with no campaign, so it cannot be tied to one ad.
     */
    @Override
    public void onDownloadProgress (int progress) {
    }

    @Override
    public boolean onInterceptDefaultLoadingDialog () {
        // false leaves the default loading dialog to the SDK.
        return false;
    }

    @Override
    public void onShowLoading (Campaign campaign) {
    }

    @Override
    public void onDismissLoading (Campaign campaign) {
    }

}
