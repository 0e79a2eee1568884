/*
 * Receives Mobvista tracking callbacks for the lock activity, with every download, redirection and
 * loading callback left empty. Its only behaviour is onInterceptDefaultLoadingDialog returning
 * false instead of taking over the default loading dialog. The activity reference is stored but
 * not read.
 */
package com.ralvanix.battery.lock.act;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler.NativeTrackingListener;

 class MobvistaTrackingListener implements NativeTrackingListener {
	 final LockActivity activity;
    MobvistaTrackingListener(LockActivity activity){
		 this.activity=activity;
   }

	@Override
	public void onDismissLoading(Campaign campaign) {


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
	public void onFinishRedirection(Campaign campaign, String url) {

	}

	@Override
	public boolean onInterceptDefaultLoadingDialog() {
		return false;
	}

	@Override
	public void onRedirectionFailed(Campaign campaign, String url) {


	}

	@Override
	public void onShowLoading(Campaign campaign) {

	}

	@Override
	public void onStartRedirection(Campaign campaign, String url) {

	}


}
