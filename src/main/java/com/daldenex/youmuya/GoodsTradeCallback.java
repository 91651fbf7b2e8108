/*
 * Receives trade results for the goods screen from the Alibaba trade SDK. Both the payment-success
 * and the failure callbacks are empty, so neither outcome changes any state.
 */
package com.daldenex.youmuya;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;

class GoodsTradeCallback implements TradeProcessCallback
{
    final GoodsWebActivity activity;

    GoodsTradeCallback(GoodsWebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPaySuccess(TradeResult result)
    {
    }

    @Override
    public void onFailure(int errorCode, String msg)
    {
    }
}
