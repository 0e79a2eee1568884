/*
 * Animates the result icons on OptimizeFinishActivity in two stages: when this animation starts,
 * the activity's topImg becomes visible, and when it ends, a bounce animation runs on topBgImg.
 */
package com.ralvanix.battery.optimize.act;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralvanix.battery.R;

/**
 * Drives the icon pop/fade animation:
 *  - onAnimationStart: makes topImg visible.
 *  - onAnimationEnd:   starts the bounce on topBgImg.
 */
class FadeAnimationListener implements Animation.AnimationListener {
   final OptimizeFinishActivity activity;
   FadeAnimationListener(OptimizeFinishActivity activity) {
      this.activity = activity;
   }

   /**
    * The bounce is loaded and started only here, so it never overlaps the first animation; a new
    * listener is attached for each run.
    */
   @Override
   public void onAnimationEnd(Animation animation) {
      Animation bounce = AnimationUtils.loadAnimation(activity, R.anim.bounce_anim);
      bounce.setAnimationListener(new SecondaryAnimationListener(this));
      activity.topBgImg.startAnimation(bounce);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
      activity.topImg.setVisibility(View.VISIBLE);
   }
}
