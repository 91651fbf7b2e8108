/*
 * Maps the list's pull gestures to GoodsFragment.loadGoods. Pulling down resets page to 0, so the
 * request fetches page 1 and replaces the list. Pulling up fetches the next page.
 */
package com.daldenex.youmuya.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.huewu.pla.lib.MultiColumnListView;

class GoodsRefreshListener implements PullToRefreshBase.OnRefreshListener2<MultiColumnListView> {
    final GoodsFragment fragment;

    GoodsRefreshListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<MultiColumnListView> pullToRefreshBase) {
        fragment.page = 0;
        fragment.loadGoods();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<MultiColumnListView> pullToRefreshBase) {
        fragment.loadGoods();
    }
}
