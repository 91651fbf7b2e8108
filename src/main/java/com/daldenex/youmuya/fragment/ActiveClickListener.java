/*
 * Turns a single tap on the header banner pager into navigation: it looks up the tapped position
 * in the owning fragment's activeList and opens either the in-app active screen or a web page.
 */
package com.daldenex.youmuya.fragment;

import android.content.Intent;

import com.daldenex.youmuya.WebActivity;
import com.daldenex.youmuya.YMYActiveActivity;
import com.daldenex.youmuya.model.Active;
import com.daldenex.youmuya.myview.ChildViewPager;

class ActiveClickListener implements ChildViewPager.OnSingleTouchListener{
	HomeItemFragment.ChoiceAdapter choiceAdapter;

	public ActiveClickListener(HomeItemFragment.ChoiceAdapter choiceAdapter){
		this.choiceAdapter = choiceAdapter;
	}
	
	@Override
	public void onSingleTouch(int position) {
		Active active = null;
		// A position at or past the list size leaves active null, so the tap does nothing.
		if (choiceAdapter.itemFragment.activeList.size() > position) {
			active = choiceAdapter.itemFragment.activeList.get(position);
		}
		if (active != null) {
			// atype 1 passes the whole Active object as an extra; any other value opens
			// WebActivity with its apushurl.
			if (active.atype == 1) {
				Intent intent = new Intent(choiceAdapter.itemFragment.getActivity(),
						YMYActiveActivity.class);
				intent.putExtra("INTENT_ACTIVE_ID", active);
				choiceAdapter.itemFragment.startActivity(intent);
			} else {
				Intent intent = new Intent(choiceAdapter.itemFragment.getActivity(),
						WebActivity.class);
				intent.putExtra("INTETN_URL", active.apushurl);
				choiceAdapter.itemFragment.startActivity(intent);
			}
		}
	}
}
