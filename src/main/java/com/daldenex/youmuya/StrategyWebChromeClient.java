/*
 * Chrome client for the strategy page. Once loading progress reaches 100 it dismisses the
 * activity's loading dialog, if there is one; title updates are ignored.
 */
package com.daldenex.youmuya;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class StrategyWebChromeClient extends WebChromeClient {
    final StrategyWebActivity activity;

    StrategyWebChromeClient(StrategyWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress >= 100) {
            // loadingView is null once the activity's onDestroy has cleared it.
            if (activity.loadingView != null) {
                activity.loadingView.dismiss();
            }
        }
    }
}
