/* Stand-in for Umeng social's WeChat handler, which no registry serves. */
package com.umeng.socialize.weixin.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.s;

public class UMWXHandler extends s {
    public boolean circle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super((Activity) context, SHARE_MEDIA.WEIXIN, 10086, appId);
    }

    /** Marks this handler as the one for WeChat Moments. */
    public UMWXHandler d(boolean circle) {
        this.circle = circle;
        return this;
    }
}
