/*
 * Touch listener for the Facebook cover view that never consumes events: it returns false each
 * time. On a press-down it reads the view id, which is then discarded.
 */
package com.ralvanix.battery.lock.act;

import android.view.MotionEvent;
import android.view.View;

 class FacebookCoverTouchListener implements View.OnTouchListener {
	 final LockActivity activity;
    FacebookCoverTouchListener(LockActivity activity){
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
