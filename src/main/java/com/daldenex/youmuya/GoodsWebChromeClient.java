package com.daldenex.youmuya;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GoodsWebChromeClient extends WebChromeClient
{
    final GoodsWebActivity activity;

    GoodsWebChromeClient(GoodsWebActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        // Progress reaches 100 once loading completes; the loading view may be null, so it is
        // checked first.
        if (newProgress >= 100)
        {
            if (activity.loadingView != null)
            {
                activity.loadingView.dismiss();
            }
        }
    }
}
