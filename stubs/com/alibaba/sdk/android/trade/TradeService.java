/* Stand-in for the Alibaba trade service, which no registry serves: no purchase is ever paid, so it answers onFailure. */
package com.alibaba.sdk.android.trade;

import android.app.Activity;
import android.util.Log;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;

public class TradeService {
    public static final int NOT_PAID = 10010;

    /** Opens the buying page of an item. */
    public void show(Activity activity, String itemId, TradeProcessCallback callback) {
        Log.i("AlibabaTrade", "show " + itemId + ": not paid");
        // Shows no page, unlike the SDK; always calls onFailure.
        callback.onFailure(NOT_PAID, "not paid: " + itemId);
    }
}
