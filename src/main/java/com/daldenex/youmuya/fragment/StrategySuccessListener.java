/*
 * Applies a strategy-list response: on status 1 it treats dataObj as a list of Strategy, replacing
 * strategyList on page 1 and appending on later pages, then redraws the list. Other statuses toast
 * the server message and undo the page increment.
 */
package com.daldenex.youmuya.fragment;

import android.widget.Toast;

import com.daldenex.youmuya.model.NetRes;
import com.daldenex.youmuya.model.Strategy;

import java.util.List;

class StrategySuccessListener implements com.android.volley.Response.Listener<NetRes>{
	HomeItemFragment homeItemFragment;

	public StrategySuccessListener(HomeItemFragment homeItemFragment){
		this.homeItemFragment = homeItemFragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(NetRes response) {
		if (response.status == 1) {
			if (homeItemFragment.strategyPage == 1) {
				homeItemFragment.strategyList.removeAll(homeItemFragment.strategyList);
			}
			homeItemFragment.strategyList.addAll((List<Strategy>) response.dataObj);
			homeItemFragment.choiceAdapter.notifyDataSetChanged();
		} else {
			// The toast is only shown while the fragment is attached.
			if (homeItemFragment.getActivity() != null) {
				Toast.makeText(homeItemFragment.getActivity(), response.msg, 1000)
				.show();
			}
			homeItemFragment.strategyPage--;
		}
		// Both branches end the refresh so the spinner stops.
		homeItemFragment.listView.onRefreshComplete();
		
	}
}
