package com.daldenex.youmuya.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.daldenex.youmuya.R;

class StrategyErrorListener implements com.android.volley.m.a_2{
	HomeItemFragment homeItemFragment;

	public StrategyErrorListener(HomeItemFragment homeItemFragment){
		this.homeItemFragment = homeItemFragment;
	}
	
	@Override
	public void a(VolleyError error) {
		// The toast is only shown when q() is non-null.
		if(homeItemFragment.q()!= null){
			Toast.makeText(homeItemFragment.q(), R.string.net_error, 1000)
			.show();
		}
		// Rolls back the page so the next request repeats it.
		homeItemFragment.strategyPage--;
		homeItemFragment.listView.f();
	}
}
