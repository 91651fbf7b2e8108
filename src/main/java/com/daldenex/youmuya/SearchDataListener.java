/*
 * Handles a search reply whose data is a list of two lists, strategies first and goods second. On
 * status 1, each non-null list replaces the activity's matching list, then the loading view is
 * hidden and the shared result adapter redraws.
 */
package com.daldenex.youmuya;

import com.android.volley.Response;
import com.daldenex.youmuya.model.Goods;
import com.daldenex.youmuya.model.NetRes;
import com.daldenex.youmuya.model.Strategy;

import java.util.List;

class SearchDataListener implements Response.Listener<NetRes>
{
    final SearchActivity activity;

    SearchDataListener(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(NetRes response)
    {
        if (response.status == 1)
        {
            // The reply must hold at least two entries, because indexes 0 and 1 are read without a
            // size check.
            List<List> list = (List<List>) response.dataObj;
            List<Strategy> strategyList = list.get(0);
            List<Goods> goodsList = list.get(1);

            if (strategyList != null)
            {
                activity.strategyList.removeAll(activity.strategyList);
                activity.strategyList.addAll(strategyList);
            }

            if (goodsList != null)
            {
                activity.goodsList.removeAll(activity.goodsList);
                activity.goodsList.addAll(goodsList);
            }

            activity.loadingView.dismiss();
            // One adapter serves both lists, so a single notify covers whichever mode is showing.
            activity.resultAdapter.notifyDataSetChanged();
        } else
        {
            // A rejected search keeps the loading view up with the message for one second.
            activity.loadingView.showTimed(response.msg, 1000L);
        }
    }
}
