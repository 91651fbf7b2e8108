/*
 * Stand-in for Umeng social's service, which no registry serves. Sign-in completes for the
 * stand-in account of each platform in social-accounts.properties (or the file named by the
 * system property social.accounts); an empty openid reports an auth error. Sharing logs what it
 * would post under the tag UMShare.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.h;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class UMSocialService {
    final String descriptor;
    final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.b(platform);
        // Here the account comes from a local properties file, while Umeng opens the platform's
        // own sign-in screen or app.
        String openid = accounts().getProperty(platform + ".openid", "");
        if (openid.isEmpty()) {
            listener.onError(new SocializeException("no " + platform + " account"), platform);
            return;
        }
        Bundle value = new Bundle();
        value.putString("openid", openid);
        listener.onComplete(value, platform);
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        Properties accounts = accounts();
        String nickname = accounts.getProperty(platform + ".nickname", "");
        String avatar = accounts.getProperty(platform + ".avatar", "");
        Map<String, Object> info = new HashMap<String, Object>();
        if (platform == SHARE_MEDIA.QQ) {
            info.put("screen_name", nickname);
            info.put("profile_image_url", avatar);
        } else {
            info.put("nickname", nickname);
            info.put("headimgurl", avatar);
            info.put("openid", accounts.getProperty(platform + ".openid", ""));
        }
        listener.onComplete(200, info);
    }

    public SocializeConfig c() {
        return SocializeConfig.get();
    }

    /** Sets the content shared to its platform. */
    public void a(BaseShareContent content) {
        contents.put(content.platform, content);
    }

    /** Shares straight to one platform. */
    public void a(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.a();
        post(platform);
        listener.a(platform, 200, new h(descriptor));
    }

    /** Shares to every platform that has content and was not removed. */
    public void a(Activity activity, boolean withUi) {
        for (SHARE_MEDIA platform : contents.keySet()) {
            if (!c().isRemoved(platform)) {
                post(platform);
            }
        }
    }

    void post(SHARE_MEDIA platform) {
        Log.i("UMShare", "post " + contents.get(platform));
    }

    static Properties accounts() {
        Properties accounts = new Properties();
        String path = System.getProperty("social.accounts");
        try (InputStream in = path != null ? new FileInputStream(path)
                : UMSocialService.class.getResourceAsStream("/social-accounts.properties")) {
            accounts.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            throw new SocializeException(e.toString());
        }
        return accounts;
    }
}
