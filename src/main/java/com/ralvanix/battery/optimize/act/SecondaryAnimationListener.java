package com.ralvanix.battery.optimize.act;

import android.view.animation.Animation;

/**
 * Listener of the bounce on the finish page's top background icon, the second step after
 * FadeAnimationListener. The bounce is the last step, so nothing follows it.
 */
class SecondaryAnimationListener implements Animation.AnimationListener {
   /**
    * Holds the fade step that started this bounce.
    */
   final FadeAnimationListener fadeListener;
   SecondaryAnimationListener(FadeAnimationListener fadeListener) {
      this.fadeListener = fadeListener;
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }

   @Override
   public void onAnimationEnd(Animation animation) {
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }
}
