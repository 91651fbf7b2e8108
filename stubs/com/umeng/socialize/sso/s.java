/* Stand-in for Umeng social's single sign-on handler, which no registry serves: it registers with the config and logs results. */
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public class s {
    public final SHARE_MEDIA platform;
    public final int requestCode;
    protected final Activity activity;
    protected final String appId;

    public s(Activity activity, SHARE_MEDIA platform, int requestCode, String appId) {
        this.activity = activity;
        this.platform = platform;
        this.requestCode = requestCode;
        this.appId = appId;
    }

    /** Adds this handler to the social SDK. */
    public void i() {
        SocializeConfig.get().addHandler(this);
    }

    /** Receives the sign-in activity's result. */
    public void a(int requestCode, int resultCode, Intent data) {
        // The result is only logged here, while Umeng passes it on to the platform's SDK to finish
        // sign-in.
        Log.i("UMSso", platform + " result " + resultCode);
    }
}
