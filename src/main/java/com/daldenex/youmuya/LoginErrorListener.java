package com.daldenex.youmuya;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener implements Response.ErrorListener
{
    final LoginActivity activity;

    LoginErrorListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        Toast.makeText(activity, R.string.net_error, 1000)
                .show();
        // Hides the loading view after the toast; loadingView must be non-null here, unlike in the
        // social login callback.
        activity.loadingView.dismiss();
    }
}
