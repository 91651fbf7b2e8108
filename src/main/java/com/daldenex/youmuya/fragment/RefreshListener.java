/*
 * Maps the list's two pull gestures to loads on HomeItemFragment, choosing choices for type 0 and
 * strategies otherwise.
 */
package com.daldenex.youmuya.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
	HomeItemFragment homeItemFragment;

	public RefreshListener(HomeItemFragment homeItemFragment){
		this.homeItemFragment = homeItemFragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Zeroing both counters makes the next load request page 1, which the success listeners
		// treat as replace rather than append.
		homeItemFragment.choicePage = 0;
		homeItemFragment.strategyPage = 0;
		if (homeItemFragment.type == 0) {
			homeItemFragment.loadChoices();
		} else {
			homeItemFragment.loadStrategies();
		}
	}

	/**
	 * Pull-up keeps the counters, so the load asks for the next page.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (homeItemFragment.type == 0) {
			homeItemFragment.loadChoices();
		} else {
			homeItemFragment.loadStrategies();	
		}
	}
}
