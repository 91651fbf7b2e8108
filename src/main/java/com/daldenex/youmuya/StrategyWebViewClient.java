/*
 * Keeps every link click inside the strategy web view and decides, per target URL, whether the
 * page gets the ncp JavaScript bridge. Only URLs whose scheme, host and port match the app's base
 * URL keep the bridge.
 */
package com.daldenex.youmuya;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daldenex.youmuya.http.HttpManager;

class StrategyWebViewClient extends WebViewClient {
    final StrategyWebActivity activity;

    StrategyWebViewClient(StrategyWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (isAppPage(url)) {
            // The bridge is changed before loadUrl because injected objects only appear to page
            // script after the next load, so the new page sees the updated set.
            view.addJavascriptInterface(activity.new ncpJS(activity), "ncp");
        } else {
            view.removeJavascriptInterface("ncp");
        }
        view.loadUrl(url);
        return true;
    }

    private static boolean isAppPage(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(HttpManager.getBaseUrl());
        // Ports are compared exactly as parsed. A URL with an explicit :443 gives 443, while a
        // base URL without a port gives -1, so that URL does not count as an app page.
        return target.getScheme() != null && target.getHost() != null
                && target.getScheme().equalsIgnoreCase(base.getScheme())
                && target.getHost().equalsIgnoreCase(base.getHost())
                && target.getPort() == base.getPort();
    }
}
