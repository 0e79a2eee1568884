/*
 * Drives ResultAdapter's clear-out sequence one grid cell at a time: when a cell's animation ends,
 * the cell is hidden and the adapter's currentIndex steps down. The next lower cell is then
 * animated, until the index reaches -1, when message 3 goes to the handler; starting each
 * animation shows the current index in countText.
 */
package com.ralvanix.battery.optimize;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

class PageAnimationListener implements Animation.AnimationListener {

    final ResultAdapter owner;
    private final Handler handler;
    private final View itemView;

    PageAnimationListener(ResultAdapter resultadapter, View view, Handler handler) {
        owner = resultadapter;
        this.handler = handler;
        itemView = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        itemView.setVisibility(View.GONE);
        owner.currentIndex--;
        if (owner.currentIndex == -1) {
            handler.sendEmptyMessage(3);
        } else {
            // animate the previous grid child next
            owner.animateChild(owner.gridView.getChildAt(owner.currentIndex), owner.currentIndex, handler);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.countText.setText((new StringBuilder()).append("").append(
                owner.currentIndex).toString());
    }

}
