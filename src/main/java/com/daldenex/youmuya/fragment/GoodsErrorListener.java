/*
 * Handles a failed goods-list request for GoodsFragment by rolling back the page that loadGoods
 * advanced, showing the network-error toast and ending the list's refresh state.
 */
package com.daldenex.youmuya.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daldenex.youmuya.R;

class GoodsErrorListener implements Response.ErrorListener {
    final GoodsFragment fragment;

    GoodsErrorListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.page--;

        Toast.makeText(fragment.getActivity(), R.string.net_error, 1000).show();
        fragment.listView.onRefreshComplete();
    }
}
