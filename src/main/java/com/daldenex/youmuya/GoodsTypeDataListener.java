/*
 * Handles a paged reply for the goods-type list. On status 1, page 1 replaces the items and later
 * pages are appended, then the adapter redraws. Otherwise the message is toasted and the page
 * counter steps back.
 */
package com.daldenex.youmuya;

import android.widget.Toast;

import com.android.volley.Response;
import com.daldenex.youmuya.model.NetRes;
import com.daldenex.youmuya.model.Strategy;

import java.util.List;

class GoodsTypeDataListener implements Response.Listener<NetRes>
{
    final GoodsTypeActivity activity;

    GoodsTypeDataListener(GoodsTypeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(NetRes response)
    {
        if (response.status == 1)
        {
            if (activity.page == 1)
            {
                activity.items.removeAll(activity.items);
            }
            activity.items.addAll((List<Strategy>) response.dataObj);
            activity.adapter.notifyDataSetChanged();
        } else
        {
            Toast.makeText(activity, response.msg, 1000).show();
            // For example, a failed page 3 leaves page at 2.
            activity.page--;
        }
        activity.refreshView.onRefreshComplete();
    }
}
