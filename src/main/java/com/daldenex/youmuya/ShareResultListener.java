/*
 * Toasts the outcome of a share through the helper's activity. Code 200 gets a success message,
 * 40000 a cancel message, and any other code a failure message that includes the code. The
 * no-argument callback does nothing.
 */
package com.daldenex.youmuya;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener
{
    final ShareHelper shareHelper;

    ShareResultListener(ShareHelper shareHelper)
    {
        this.shareHelper = shareHelper;
    }

    @Override
    public void a()
    {

    }

    @Override
    public void a(SHARE_MEDIA platform,  int eCode,
                           com.umeng.socialize.bean.h arg2) {
        if (eCode == 200) {
            Toast.makeText(shareHelper.activity, "分享成功.", Toast.LENGTH_SHORT).show();
        } else if (eCode == 40000) {
            Toast.makeText(shareHelper.activity, "取消分享", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(shareHelper.activity, "分享失败[" + eCode + "] ",Toast.LENGTH_SHORT).show();
        }
    }
}
