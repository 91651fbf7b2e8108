/* Stand-in for the Alibaba SDK's init callback, which no registry serves. */
package com.alibaba.sdk.android.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
