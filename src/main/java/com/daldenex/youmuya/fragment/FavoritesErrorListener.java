/*
 * Handles a failed favourites request by showing the network-error toast and stopping the
 * pull-to-refresh indicator on the fragment's list.
 */
package com.daldenex.youmuya.fragment;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.daldenex.youmuya.R;
import com.daldenex.youmuya.http.AnalyzedRequest;

class FavoritesErrorListener implements AnalyzedRequest.TaggedErrorListener {
	
	final FavoritesFragment fragment;

	FavoritesErrorListener(FavoritesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTagged(Object tag) {
	}

	@Override
	public void onErrorResponse(VolleyError e) {
		Toast.makeText(fragment.getActivity(), R.string.net_error, 1000).show();
		fragment.listView.onRefreshComplete();
	}
}
