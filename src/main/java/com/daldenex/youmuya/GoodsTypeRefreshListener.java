/*
 * Turns the list's two pull gestures into page changes on GoodsTypeActivity, then asks it to load.
 */
package com.daldenex.youmuya;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GoodsTypeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    /**
     * Kept so the gestures can change page and call loadStrategies directly.
     */
    final GoodsTypeActivity activity;

    GoodsTypeRefreshListener(GoodsTypeActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Resets the page so the next request asks for page 1, which replaces the list.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        activity.page = 0;
        activity.loadStrategies();
    }

    /**
     * Keeps the page, so the next page is requested and appended.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Example: after pages 1 and 2 have been requested, page is 2, so this call requests page
        // 3.
        activity.loadStrategies();
    }
}
