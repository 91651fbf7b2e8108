/*
 * Opens StrategyWebActivity for a tapped strategy row. It takes the Strategy from the tag set in
 * bindStrategy and passes it as the INTENT_STRATEGY extra.
 */
package com.daldenex.youmuya.adapter;

import android.content.Intent;
import android.view.View;

import com.daldenex.youmuya.StrategyWebActivity;
import com.daldenex.youmuya.model.Strategy;

/**
 * 攻略的点击事件
 */
class StrategyClickListener implements View.OnClickListener{
	final MeAdapter adapter;
	StrategyClickListener(MeAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		Strategy strategy = (Strategy) v.getTag();
		// Sets ispraise to 1 on the list's own object before it goes into the intent.
		strategy.ispraise = 1;
		Intent intent = new Intent(adapter.activity, StrategyWebActivity.class);
		intent.putExtra("INTENT_STRATEGY", strategy);
		adapter.activity.startActivity(intent);
	}
}
