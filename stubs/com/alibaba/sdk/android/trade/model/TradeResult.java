package com.alibaba.sdk.android.trade.model;

/** Stand-in for the Alibaba trade result, which no registry serves. */
public class TradeResult {
}
