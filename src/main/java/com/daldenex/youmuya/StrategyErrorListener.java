/*
 * Volley error handler for the praise request. It clears praiseInFlight so a later tap can retry,
 * shows the network error toast and dismisses the loading dialog.
 */
package com.daldenex.youmuya;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StrategyErrorListener implements Response.ErrorListener {
    final StrategyWebActivity activity;

    StrategyErrorListener(StrategyWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.praiseInFlight = false;
        Toast.makeText(activity, R.string.net_error, 1000).show();
        activity.loadingView.dismiss();
    }
}
