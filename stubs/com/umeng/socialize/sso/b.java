/* Stand-in for Umeng social's QZone handler, which no registry serves. */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class b extends s {
    public b(Activity activity, String appId, String appKey) {
        super(activity, SHARE_MEDIA.QZONE, 5657, appId);
    }
}
