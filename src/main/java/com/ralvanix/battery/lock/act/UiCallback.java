/*
 * Handler callback that marks every message handled by returning true. A message whose what is 1
 * has its obj cast to a List.
 */
package com.ralvanix.battery.lock.act;

import android.os.Handler;
import android.os.Message;

import java.util.List;

 class UiCallback implements Handler.Callback {
	 final LockActivity activity;
      UiCallback(LockActivity activity){
	 this.activity=activity;
     }

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			List refreshes =  (List) msg.obj;
			break;

		default:
			break;
		}
		return true;
	}

}
