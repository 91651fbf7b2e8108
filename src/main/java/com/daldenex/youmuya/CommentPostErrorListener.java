/*
 * Handles a network error while posting a comment by showing the network-error text in the
 * activity's loading view for two seconds instead of a toast.
 */
package com.daldenex.youmuya;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentPostErrorListener implements Response.ErrorListener
{
    final CommentActivity activity;

    CommentPostErrorListener(CommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        activity.loadingView.showTimed(activity.getResources().getString(R.string.net_error),
                2000L);
    }
}
