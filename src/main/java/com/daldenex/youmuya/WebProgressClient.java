/*
 * Mirrors page-load progress onto the activity's webView by passing each new value, 0 to 100 as
 * WebChromeClient reports it, to setProgress. Received titles are ignored.
 */
package com.daldenex.youmuya;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient
{
    final WebActivity webActivity;

    WebProgressClient(WebActivity webActivity)
    {
        this.webActivity = webActivity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        webActivity.webView.setProgress(newProgress);
    }
}
