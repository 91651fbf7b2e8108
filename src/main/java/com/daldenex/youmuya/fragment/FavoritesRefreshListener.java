/*
 * Passes the favorites list's pull-down gesture to FavoritesFragment.loadFavGoods.
 */
package com.daldenex.youmuya.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FavoritesRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	final FavoritesFragment fragment;
	
	FavoritesRefreshListener(FavoritesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadFavGoods();
	}

	/**
	 * Left empty, so a pull-up gesture loads nothing and the list never pages.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}
}
