/*
 * Base class for the app's screens. onCreate sets the layout from getLayoutId, then initCore wires
 * up the shared HTTP client and request queue and runs the subclass hooks in a fixed order:
 * findViews, parseIntent, initState, bindData. Views therefore exist when parseIntent and
 * initState run, and intent data and state are ready when bindData runs. onDestroy cancels
 * requests tagged with this activity, stops the queue and nulls the shared fields.
 */
package com.daldenex.youmuya;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.volley.RequestQueue;
import com.umeng.analytics.f;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.daldenex.youmuya.http.HttpManager;
import com.daldenex.youmuya.myview.LoadingDialog;

public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // initCore must run before the next line, because initCore is what assigns the application
        // field that addActivity is called on.
        initCore();
        application.addActivity(this);
        PushAgent.getInstance(this).onAppStart();
    }

    protected void initCore() {
        apiClient = HttpManager.getInstance();
        requestQueue = apiClient.getRequestQueue(this);
        // application is assigned after apiClient and requestQueue but before any subclass hook,
        // so every hook can use all three.
        application = (MengApplication) getApplication();
        findViews();
        parseIntent(getIntent());
        initState();
        bindData();
    }

    @Override protected void onResume() {
        super.onResume();
        f.b(this);
        System.out.println("device_token"+ UmengRegistrar.getRegistrationId(this));
    }

    @Override protected void onDestroy() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
        // Requests tagged with this activity are cancelled before the queue stops, so their
        // listeners are not delivered into a destroyed screen.
        requestQueue.cancelAll(this);
        requestQueue.stop();
        requestQueue = null;
        apiClient = null;
        loadingView = null;
        application.removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        f.a(this);
    }

    protected abstract int getLayoutId();

    protected abstract void findViews();

    protected abstract void parseIntent(Intent intent);

    protected abstract void initState();

    protected abstract void bindData();

    MengApplication application;
    HttpManager apiClient;
    RequestQueue requestQueue;

    /**
     * A subclass must call this, typically from findViews, before any code uses loadingView;
     * otherwise the field stays null.
     */
    public void createLoadingView() {
        loadingView = new LoadingDialog(this);
    }

    LoadingDialog loadingView;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // initCore runs again on restore, so findViews, parseIntent, initState and bindData all
        // repeat and must tolerate being called twice, for example by reloading pages or
        // re-sending requests.
        initCore();
    }
}
