/*
 * Closes NewsActivity when its top bar is tapped; the activity sets this listener on that bar in
 * onCreate.
 */
package com.ralvanix.battery.common.act;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final NewsActivity activity;

	BackClickListener(NewsActivity activity) {
        this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
