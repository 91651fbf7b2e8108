/*
 * Forwards a tap on any of the six type buttons to HomeFragment.onTypeSelected with the tapped
 * button.
 */
package com.daldenex.youmuya.fragment;

import android.view.View;

class TypeClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	TypeClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		homeFragment.onTypeSelected(v);
	}
}
