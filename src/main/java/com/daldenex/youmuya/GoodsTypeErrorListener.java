/*
 * Handles a network error on the goods-type list by showing the network-error toast, stepping the
 * page counter back by one as a failed data reply does, and ending the pull-to-refresh.
 */
package com.daldenex.youmuya;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GoodsTypeErrorListener implements Response.ErrorListener
{
    final GoodsTypeActivity activity;

    GoodsTypeErrorListener(GoodsTypeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        if (activity != null)
        {
            Toast.makeText(activity, R.string.net_error, 1000).show();
        }
        activity.page--;
        activity.refreshView.onRefreshComplete();
    }
}
