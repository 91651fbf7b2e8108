/* Stand-in for Umeng social's QQ handler, which no registry serves. */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class i extends s {
    public i(Activity activity, String appId, String appKey) {
        super(activity, SHARE_MEDIA.QQ, 5658, appId);
    }
}
