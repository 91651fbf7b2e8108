package com.daldenex.youmuya.wxapi;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends com.umeng.socialize.weixin.c.a_2 {
}
