/*
 * Opens StrategyWebActivity for a tapped strategy row, passing the Strategy that ChoiceAdapter
 * stored as the row's tag under INTENT_STRATEGY.
 */
package com.daldenex.youmuya.fragment;

import android.content.Intent;
import android.view.View;

import com.daldenex.youmuya.StrategyWebActivity;

import java.io.Serializable;

class StrategyClickListener implements View.OnClickListener{
	HomeItemFragment.ChoiceAdapter choiceAdapter;

	public StrategyClickListener(HomeItemFragment.ChoiceAdapter choiceAdapter){
		this.choiceAdapter = choiceAdapter;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(choiceAdapter.itemFragment.getActivity(),
				StrategyWebActivity.class);
		// The cast relies on the tag set by createItemView, the only place this listener is
		// attached, being Serializable.
		intent.putExtra("INTENT_STRATEGY", (Serializable) v.getTag());
		choiceAdapter.itemFragment.startActivity(intent);
	}
}
