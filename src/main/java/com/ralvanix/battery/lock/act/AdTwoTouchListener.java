/*
 * Holds the lock activity and returns false for every touch, so the view handles it as usual. On a
 * press-down it reads the view id without keeping or using it.
 */
package com.ralvanix.battery.lock.act;

import android.view.MotionEvent;
import android.view.View;

  class AdTwoTouchListener implements View.OnTouchListener {
	 final LockActivity activity;
       AdTwoTouchListener(LockActivity activity){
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
