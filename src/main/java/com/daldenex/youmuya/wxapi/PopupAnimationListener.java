/*
 * Ties the end of the menu's closing animation to the dismissal of its popup.
 */
package com.daldenex.youmuya.wxapi;

import android.view.animation.Animation;

/**
 * Dismisses the popup once the menu has slid all the way down.
 */
class PopupAnimationListener implements Animation.AnimationListener {
    final BottomMenuPopup menu;

    PopupAnimationListener(BottomMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Because the popup is dismissed only at the end, the slide plays out before the window
        // vanishes.
        menu.popup.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
