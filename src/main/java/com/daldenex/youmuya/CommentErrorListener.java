/*
 * Handles a network error while loading comments by showing the network-error toast and ending the
 * pull-to-refresh, leaving the current comment list unchanged.
 */
package com.daldenex.youmuya;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentErrorListener implements Response.ErrorListener
{
    final CommentActivity activity;

    CommentErrorListener(CommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        Toast.makeText(activity, R.string.net_error, 1000).show();
        activity.refreshView.onRefreshComplete();
    }
}
