/*
 * Refreshes the active-strategies list from a network reply. Status 1 swaps in the reply's
 * strategies and redraws the adapter, any other status toasts the reply message, and both paths
 * end the pull-to-refresh.
 */
package com.daldenex.youmuya;

import android.widget.Toast;

import com.android.volley.Response;
import com.daldenex.youmuya.model.NetRes;
import com.daldenex.youmuya.model.Strategy;

import java.util.List;

class ActiveDataListener implements Response.Listener<NetRes>
{
    final YMYActiveActivity activity;

    ActiveDataListener(YMYActiveActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(NetRes response)
    {
        if (response.status == 1)
        {
            activity.strategies.removeAll(activity.strategies);
            // The cast requires dataObj to be a List of Strategy.
            activity.strategies.addAll((List<Strategy>) response.dataObj);
            activity.adapter.notifyDataSetChanged();
        } else
        {
            Toast.makeText(activity, response.msg, 1000).show();
        }
        activity.listView.onRefreshComplete();
    }
}
