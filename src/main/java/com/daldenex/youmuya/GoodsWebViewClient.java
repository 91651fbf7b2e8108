/*
 * Keeps link navigation inside the goods WebView by loading each requested URL into that same view
 * and returning true.
 */
package com.daldenex.youmuya;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class GoodsWebViewClient extends WebViewClient
{
    final GoodsWebActivity activity;

    GoodsWebViewClient(GoodsWebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        view.loadUrl(url);// view 当前的 webview
        return true;
    }
}
