/*
 * General in-app browser. It opens the URL passed under EXTRA_URL with JavaScript enabled, keeps
 * link navigation inside the view through WebActivityViewClient, and lets the back key step
 * through page history before closing.
 */
package com.daldenex.youmuya;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.daldenex.youmuya.myview.ProgressWebView;

public class WebActivity extends BaseActivity {

    @Override protected int getLayoutId() {
        return R.layout.activity_web;
    }
    /**
     * Callers must put the URL under exactly this key string, so they should use the constant.
     */
    public static final String EXTRA_URL = "INTETN_URL";
    ProgressWebView webView;
    String url;
    WebViewClient webViewClient = new WebActivityViewClient(this);
    WebChromeClient webChromeClient = new WebProgressClient(this);

    @Override protected void findViews() {
        webView = (ProgressWebView) findViewById(R.id.webview);
    }

    @Override protected void parseIntent(Intent intent) {
        url = intent.getStringExtra(EXTRA_URL);
    }

    @Override protected void initState() {

    }

    @Override protected void bindData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
    }

    public void onAction(View v) {
        switch(v.getId()) {
            case R.id.btnBack:
                finish();
                break;
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Back first walks the web history. With no history left the activity finishes, and
            // the key event is also passed on to the superclass.
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
