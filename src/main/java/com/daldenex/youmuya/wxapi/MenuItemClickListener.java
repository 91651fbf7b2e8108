/*
 * Passes a tapped row's id, taken from the row view's tag, to the menu's item listener if one is
 * set, then closes the menu.
 */
package com.daldenex.youmuya.wxapi;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final BottomMenuPopup menu;

    MenuItemClickListener(BottomMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (menu.itemClickListener != null) {
            menu.itemClickListener.onClick((Integer) view.getTag());
        }
        menu.dismiss();
    }
}
