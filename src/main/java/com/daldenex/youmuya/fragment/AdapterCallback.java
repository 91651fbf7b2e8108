/*
 * Forwards the adapter's mode-change event to FavoritesFragment, so the favourites list is
 * reloaded for the newly chosen mode.
 */
package com.daldenex.youmuya.fragment;

import com.daldenex.youmuya.adapter.MeAdapter;

class AdapterCallback implements MeAdapter.ModeChangeListener {

	final FavoritesFragment fragment;
	
	AdapterCallback(FavoritesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onModeChanged() {
		fragment.loadFavGoods();
	}
}
