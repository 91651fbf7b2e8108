/*
 * Applies a favourites response to FavoritesFragment. On status 1 it replaces the list that
 * matches the request type with the parsed data and refreshes the adapter; otherwise it toasts the
 * server's message. In both cases it ends the refresh.
 */
package com.daldenex.youmuya.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.daldenex.youmuya.model.NetRes;

import java.util.List;

class FavoritesResponseListener implements Response.Listener<NetRes> {
	
	final FavoritesFragment fragment;
	
	FavoritesResponseListener(FavoritesFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onResponse(NetRes res) {
		if (res.status == 1) {
			List favGoods = null;
			List strategies = null;
			// the request tag holds the requested type: 1 for goods, otherwise strategies
			int type = (Integer) res.tag;
			if (type == 1) {
				favGoods = (List) res.dataObj;
			} else {
				strategies = (List) res.dataObj;
			}
			if (favGoods != null) {
				// removeAll with the list itself empties it while keeping the same list object
				// that the adapter holds.
				fragment.goods.removeAll(fragment.goods);
				fragment.goods.addAll(favGoods);
			}
			if (strategies != null) {
				fragment.strategies.removeAll(fragment.strategies);
				fragment.strategies.addAll(strategies);
			}
			fragment.adapter.notifyDataSetChanged();
		} else {
			// The toast is only shown while the fragment is attached.
			if (fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity(), res.msg,
						1000).show();
			}
		}
		// Runs on both branches, so the pull-to-refresh indicator always stops after a response.
		fragment.listView.onRefreshComplete();
	}
}
