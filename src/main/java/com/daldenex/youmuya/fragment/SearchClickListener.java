/*
 * Opens SearchActivity from the home fragment's activity when the search button is tapped, with no
 * extras.
 */
package com.daldenex.youmuya.fragment;

import android.content.Intent;
import android.view.View;

import com.daldenex.youmuya.SearchActivity;

class SearchClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	SearchClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(homeFragment.getActivity(), SearchActivity.class);
		homeFragment.startActivity(intent);
	}
}
