/*
 * Receives redirection, download and loading-dialog callbacks for native ad campaigns and takes no
 * action on any of them. Its only callback that returns a value gives false, declining to
 * intercept the default loading dialog.
 */
package com.ralvanix.battery.charge.act;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;

class MobvistaTrackingListener implements MvNativeHandler.NativeTrackingListener {
    /**
     * Stored at construction, but no callback reads it.
     */
    final ChargeActivity activity;

    MobvistaTrackingListener(ChargeActivity chargeActivity) {
        this.activity = chargeActivity;
    }

    @Override
    public void onFinishRedirection(Campaign campaign, String url) {
    }

    @Override
    public void onRedirectionFailed(Campaign campaign, String url) {
    }

    @Override
    public void onDownloadFinish(Campaign campaign) {
    }

    @Override
    public void onDownloadProgress(int progress) {
    }

    @Override
    public void onDownloadStart(Campaign campaign) {
    }

    @Override
    public void onDismissLoading(Campaign campaign) {
    }

    @Override
    public boolean onInterceptDefaultLoadingDialog() {
        return false;
    }

    @Override
    public void onShowLoading(Campaign campaign) {
    }

    @Override
    public void onStartRedirection(Campaign campaign, String url) {
    }
}
