/*
 * Passes every touch through to the view by returning false. On a press-down it reads the view's
 * id and drops the result, and the activity reference it holds is not read.
 */
package com.ralvanix.battery.lock.act;

import android.view.MotionEvent;
import android.view.View;

  class AdTouchListener implements View.OnTouchListener {
	 final LockActivity activity;
       AdTouchListener(LockActivity activity){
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
