/*
 * Closes the bottom menu, with its slide-out animation, when the background view is tapped.
 */
package com.daldenex.youmuya.wxapi;

import android.view.View;

class BackgroundClickListener implements View.OnClickListener {
    final BottomMenuPopup menu;

    BackgroundClickListener(BottomMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
    }
}
