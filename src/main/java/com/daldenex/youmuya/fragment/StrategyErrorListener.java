/*
 * Handles a failed strategy-list request by toasting a network error, stepping strategyPage back
 * and ending the refresh.
 */
package com.daldenex.youmuya.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.daldenex.youmuya.R;

class StrategyErrorListener implements com.android.volley.Response.ErrorListener{
	HomeItemFragment homeItemFragment;

	public StrategyErrorListener(HomeItemFragment homeItemFragment){
		this.homeItemFragment = homeItemFragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// The toast is only shown when getActivity() is non-null.
		if(homeItemFragment.getActivity()!= null){
			Toast.makeText(homeItemFragment.getActivity(), R.string.net_error, 1000)
			.show();
		}
		// Undoes the pre-increment in loadStrategies, so the next pull-up asks for the same page
		// again.
		homeItemFragment.strategyPage--;
		homeItemFragment.listView.onRefreshComplete();
	}
}
