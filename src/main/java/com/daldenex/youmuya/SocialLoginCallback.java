/*
 * Relays third-party login results to the login screen. On success it passes the chosen platform
 * and the returned user to the activity's performThirdPartyLogin.
 */
package com.daldenex.youmuya;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.daldenex.youmuya.model.Userinfo;
import com.daldenex.youmuya.support.SocialLogin;

class SocialLoginCallback implements SocialLogin.LoginCallback
{
    final LoginActivity activity;

    SocialLoginCallback(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(Userinfo user, SHARE_MEDIA thirdParty)
    {
        activity.performThirdPartyLogin(thirdParty, user);
    }

    @Override
    public void onLoginFailed()
    {
        // Failure only hides the loading view, and only when it exists.
        if (activity.loadingView != null)
        {
            activity.loadingView.dismiss();
        }
    }
}
