/*
 * Handles a network error during search by showing the network-error text in the loading view for
 * one second, leaving both result lists as they were.
 */
package com.daldenex.youmuya;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SearchErrorListener implements Response.ErrorListener
{
    final SearchActivity activity;

    SearchErrorListener(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        activity.loadingView.showTimed(activity.getResources().getString(R.string.net_error), 1000L);
    }
}
