/*
 * Handles a failed user info request by replacing the loading text with the network error message
 * and dismissing it after one second; the screen stays open so the user can retry.
 */
package com.daldenex.youmuya;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserUpdateErrorListener implements Response.ErrorListener {
    final UpdateUserinfoActivity activity;

    UserUpdateErrorListener(UpdateUserinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingView.showAndDismissLater(activity.getResources().getString(R.string.net_error),
                1000L);
    }
}
