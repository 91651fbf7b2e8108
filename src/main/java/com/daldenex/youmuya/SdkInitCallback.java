/*
 * Reports the result of Alibaba SDK initialisation for the application by logging it at error
 * level under the tag TAG, with the code and message on failure. No state changes.
 */
package com.daldenex.youmuya;

import android.util.Log;

import com.alibaba.sdk.android.callback.InitResultCallback;

class SdkInitCallback implements InitResultCallback
{
    final MengApplication application;

    SdkInitCallback(MengApplication application)
    {
        this.application = application;
    }

    @Override
    public void onSuccess()
    {
        Log.e("TAG", "-----initTaeSDK----onSuccess()-------");
    }

    @Override
    public void onFailure(int code, String msg)
    {
        Log.e("TAG", "-------onFailure----msg:" + msg + "  code:" + code);
    }
}
