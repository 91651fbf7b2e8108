/*
 * Handles a network error on the active list by showing the shared network-error toast and ending
 * the pull-to-refresh, so the list can be pulled again.
 */
package com.daldenex.youmuya;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ActiveErrorListener implements Response.ErrorListener
{
    final YMYActiveActivity activity;

    ActiveErrorListener(YMYActiveActivity activity)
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
        activity.listView.onRefreshComplete();
    }
}
