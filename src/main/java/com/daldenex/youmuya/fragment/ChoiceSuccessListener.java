/*
 * Applies a choice-list response to HomeItemFragment. On status 1 it expects dataObj to be a list
 * whose item 0 holds Active banners and item 1 holds Choice groups; each group's show strategies
 * are flattened into strategyList, and both adapters are told to redraw. Any other status toasts
 * the server message and undoes the page increment.
 */
package com.daldenex.youmuya.fragment;

import android.widget.Toast;

import com.daldenex.youmuya.model.Active;
import com.daldenex.youmuya.model.Choice;
import com.daldenex.youmuya.model.NetRes;

import java.util.List;

class ChoiceSuccessListener implements com.android.volley.Response.Listener<NetRes>{
	HomeItemFragment homeItemFragment;

	public ChoiceSuccessListener(HomeItemFragment homeItemFragment){
		this.homeItemFragment = homeItemFragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(NetRes response) {
		if (response.status == 1) {
			// Page 1 means a fresh load (first view or a pull-down reset), so the three lists are
			// emptied before appending; later pages only append.
			if (homeItemFragment.choicePage == 1) {
				homeItemFragment.activeList.removeAll(homeItemFragment.activeList);
				homeItemFragment.choiceList.removeAll(homeItemFragment.choiceList);
				homeItemFragment.strategyList.removeAll(homeItemFragment.strategyList);
			}
			List<Object> responseData = (List<Object>) response.dataObj;

			homeItemFragment.activeList.addAll((List<Active>) responseData.get(0));
			homeItemFragment.choiceList.addAll((List<Choice>) responseData.get(1));
			for (Choice choice : (List<Choice>) responseData.get(1)) {
				if (choice != null && choice.show != null) {
					homeItemFragment.strategyList.addAll(choice.show);
				}
			}
			homeItemFragment.choiceAdapter.notifyDataSetChanged();
			homeItemFragment.activePagerAdapter.notifyDataSetChanged();
		} else {
			// The toast is only shown while the fragment is attached.
			if (homeItemFragment.getActivity() != null) {
				Toast.makeText(homeItemFragment.getActivity(), response.msg, 1000)
				.show();
			}
			homeItemFragment.choicePage--;
		}
		// Runs on both branches so the refresh indicator stops whatever the status.
		homeItemFragment.listView.onRefreshComplete();
	}
}
