package com.alibaba.sdk.android.callback;

/** Stand-in for the Alibaba SDK's init callback, which no registry serves. */
public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
