/*
 * Touch listener for the Facebook ad view. It always returns false so touches continue to the
 * view, and on a press-down it only reads the view id.
 */
package com.ralvanix.battery.lock.act;

import android.view.MotionEvent;
import android.view.View;

 class FacebookViewTouchListener implements View.OnTouchListener {
	 final LockActivity activity;
    FacebookViewTouchListener(LockActivity activity){
		 this.activity=activity;
   }

     @Override
     public boolean onTouch(View v, MotionEvent event) {

     int action = event.getAction();
     
         // the touch is only observed, never consumed
         if (action == MotionEvent.ACTION_DOWN) {
             v.getId();
         }
         return false;
     }
  }
