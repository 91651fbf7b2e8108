/* Stand-in for the Alibaba trade result, which no registry serves. */
package com.alibaba.sdk.android.trade.model;

public class TradeResult {
}
