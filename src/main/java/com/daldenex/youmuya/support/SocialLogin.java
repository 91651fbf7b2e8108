/*
 * Signs a user in through QQ or Weixin. Each login method builds that platform's handler and
 * starts OAuth with an AuthListener for the calling activity. When OAuth completes, AuthListener
 * requests the platform profile, and the QQ or Weixin data listener turns the returned map into a
 * Userinfo and passes it to the LoginCallback. AuthListener's onError and a, and any profile reply
 * that is not status 200 with data, call onLoginFailed. The callback may be null, and every call
 * to it is guarded.
 */
package com.daldenex.youmuya.support;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.i;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.daldenex.youmuya.model.Userinfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SocialLogin {
    /**
     * Obtained once per SocialLogin under the "com.umeng.login" descriptor and reused for both the
     * OAuth step and the profile fetch.
     */
    UMSocialService socialService;
    /**
     * Optional; setListener may be called at any time before results arrive.
     */
    LoginCallback listener;

    public SocialLogin() {
        socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
    }

    public void setListener(LoginCallback listener) {
        this.listener = listener;
    }

    public void loginQQ(Activity activity){
        i qqSsoHandler = new i(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.i();
        // A new AuthListener is bound to this activity for each attempt, so its toasts and the
        // profile request use that activity as context.
        socialService.doOauthVerify(activity, SHARE_MEDIA.QQ, new AuthListener(activity));
    }

    public void loginWeixin(Activity activity){
        UMWXHandler wxHandler = new UMWXHandler(activity, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.i();
        socialService.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, new AuthListener(activity));
    }

    class AuthListener implements SocializeListeners.UMAuthListener {
        Context context;

        public AuthListener(Context context) {
            this.context = context;
        }

        @Override
        public void b(SHARE_MEDIA platform) {
            Toast.makeText(context, "授权开始", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SocializeException e, SHARE_MEDIA platform) {
            //授权错误
            if(listener != null){
                listener.onLoginFailed();
            }
            Toast.makeText(context, "授权错误", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(Bundle value, SHARE_MEDIA platform) {
            Toast.makeText(context, "授权完成", Toast.LENGTH_SHORT).show();
            if (platform == SHARE_MEDIA.QQ) {
                // For QQ, the openid comes from the OAuth result bundle and is carried into
                // QQDataListener as the user key. The Weixin listener reads openid from the
                // profile map instead.
                SocialLogin.this.socialService.getPlatformInfo(context, platform, new QQDataListener(context, value.getString("openid")));
            } else {
                // Any platform other than QQ goes to the Weixin listener.
                SocialLogin.this.socialService.getPlatformInfo(context, platform, new WeixinDataListener(context));
            }
        }

        @Override
        public void a(SHARE_MEDIA platform) {
            if(listener != null){
                listener.onLoginFailed();
            }
            Toast.makeText(context, "授权取消", Toast.LENGTH_SHORT).show();
        }
    }

    class QQDataListener implements SocializeListeners.UMDataListener {

        Context context;
        String openId;

        public QQDataListener(Context context, String openId) {
            this.context = context;
            this.openId = openId;
        }

        @Override
        public void onStart() {
            Toast.makeText(context, "获取平台数据开始...", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(int status, Map<String, Object> info) {
            // Success needs both status 200 and a non-null map. Each value is turned into a String
            // with toString before the fields are read.
            if (status == 200 && info != null) {
                Set<String> keys = info.keySet();
                Map<String, String> userinfo = new HashMap<String, String>();
                for (String key : keys) {
                    userinfo.put(key, info.get(key).toString());
                }

                Userinfo user = new Userinfo();
                // QQ keys: screen_name gives the nickname and profile_image_url the avatar. A
                // missing key leaves that field null.
                user.nickname = userinfo.get("screen_name");
                user.userimg = userinfo.get("profile_image_url");
                user.key = openId;

                if(listener != null){
                    listener.onLoginSuccess(user, SHARE_MEDIA.QQ);
                }
            } else {
                // The status goes only to the debug log, and the callback receives no detail.
                Log.d("TestData", "发生错误：" + status);
                if(listener != null){
                    listener.onLoginFailed();
                }
            }
        }
    }

    class WeixinDataListener implements SocializeListeners.UMDataListener {

        Context context;

        public WeixinDataListener(Context context) {
            this.context = context;
        }

        /**
         * Unlike QQDataListener, shows nothing when the profile fetch starts.
         */
        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(int status, Map<String, Object> info) {
            if (status == 200 && info != null) {
                Set<String> keys = info.keySet();
                Map<String, String> userinfo = new HashMap<String, String>();
                for (String key : keys) {
                    userinfo.put(key, info.get(key).toString());
                }

                Userinfo user = new Userinfo();
                // Weixin uses other keys: nickname, headimgurl, and openid, which becomes the user
                // key.
                user.nickname = userinfo.get("nickname");
                user.userimg = userinfo.get("headimgurl");
                user.key = userinfo.get("openid");

                if(listener != null){
                    listener.onLoginSuccess(user, SHARE_MEDIA.WEIXIN);
                }
            } else {
                if(listener != null){
                    listener.onLoginFailed();
                }
                Log.d("TestData", "发生错误：" + status);
            }
        }
    }

    /**
     * Receives the outcome of one login attempt. onLoginSuccess gets the filled Userinfo and the
     * platform it came from.
     */
    public interface LoginCallback{
        /**
         * 当第三方平台登录成功时调用
         */
        void onLoginSuccess(Userinfo user, SHARE_MEDIA type);

        /**
         * Takes no arguments, so the reason for the failure is not passed on.
         */
        void onLoginFailed();
    }
}
