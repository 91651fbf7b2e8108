/*
 * Handles a network error on the goods screen by clearing the activity's requestInFlight flag,
 * showing the network-error toast and hiding the loading view.
 */
package com.daldenex.youmuya;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GoodsErrorListener implements Response.ErrorListener
{
    final GoodsWebActivity activity;

    GoodsErrorListener(GoodsWebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        activity.requestInFlight = false;
        Toast.makeText(activity, R.string.net_error, 1000).show();
        activity.loadingView.dismiss();
    }
}
