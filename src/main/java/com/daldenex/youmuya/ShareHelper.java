/*
 * Prepares and sends shares of one item to QQ, Qzone and WeChat through the Umeng social SDK.
 * Title, target URL, text and image come from the five-argument constructor or the setters, and
 * both constructors set up the platform handlers at once. Each share method first rebuilds the
 * four platform content objects from the current fields, then passes the same four SHARE_MEDIA
 * values to the controller before its final controller call. Results go to a ShareResultListener
 * unless the caller supplies its own listener.
 */
package com.daldenex.youmuya;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.b;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareHelper
{
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    /**
     * Obtained for the descriptor com.umeng.share in initSdk. Both constructors call initSdk, so
     * the controller is set once an instance exists.
     */
    public UMSocialService controller;

	Activity activity;
    String title;
    String targetUrl;
    String content;
    UMImage image;

    /**
     * Default result listener used by the share methods that take no listener; it toasts through
     * this helper's activity.
     */
    SocializeListeners.SnsPostListener listener=new ShareResultListener(this);



    /**
     * Leaves title, targetUrl, content and image null, so buildShareContent skips each one until a
     * setter fills it.
     */
    public ShareHelper(Activity activity)
    {
        this.activity = activity;

        initSdk();

    }

    public ShareHelper(Activity activity, String title, String targetUrl, String content, UMImage image)
    {
        this.activity = activity;

        this.title = title;
        this.targetUrl = targetUrl;
        this.content = content;
        this.image = image;

        initSdk();
    }

    /**
     * Creates one QQ handler and one Qzone handler from the QQ id and key, and two WeChat handlers
     * from the WeChat id and secret, calling i() on each. The second WeChat handler also gets
     * d(true) before its i() call.
     */
    private void initSdk()
    {
        controller = UMServiceFactory.getUMSocialService("com.umeng.share");

        // 注意：在微信授权的时候，必须传递appSecret
        // 添加QQ支持

        com.umeng.socialize.sso.i qqSsoHandler = new com.umeng.socialize.sso.i(activity, QQ_APP_ID, QQ_APP_KEY);
        qqSsoHandler.i();

        b qZoneSsoHandler = new b(activity, QQ_APP_ID, QQ_APP_KEY);
        qZoneSsoHandler.i();

        UMWXHandler wxHandler = new UMWXHandler(activity, WX_APP_ID, WX_APP_SECRET);
        wxHandler.i();
        UMWXHandler wxCircleHandler = new UMWXHandler(activity, WX_APP_ID, WX_APP_SECRET);
        wxCircleHandler.d(true);
        wxCircleHandler.i();
    }

    public void shareToWeixinCircle()
    {
        shareToWeixinCircle(listener);
    }

    /**
     * Rebuilds content from the current fields, then hands WEIXIN_CIRCLE and the given listener to
     * the controller.
     */
    public void shareToWeixinCircle(SocializeListeners.SnsPostListener listener)
    {
        buildShareContent();

        controller.c().b(SHARE_MEDIA.RENREN,
                SHARE_MEDIA.DOUBAN, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT);
        controller.a(activity, SHARE_MEDIA.WEIXIN_CIRCLE,listener);
    }

    public void shareToQzone()
    {
        shareToQzone(listener);
    }

    public void shareToQzone(SocializeListeners.SnsPostListener listener)
    {
        buildShareContent();
        controller.c().b(SHARE_MEDIA.RENREN,
                SHARE_MEDIA.DOUBAN, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT);
        controller.a(activity, SHARE_MEDIA.QZONE, listener);
    }

    /**
     * Starts four fresh content objects on every call, so each share is built from the current
     * fields alone. Each of targetUrl, title and image is applied to all four objects only when it
     * is non-null.
     */
    public void buildShareContent()
    {
        // 设置QQ轻应用内容
        QQShareContent qqShareContent = new QQShareContent();

        //设置QQ空间内容
        QZoneShareContent qZoneShareContent = new QZoneShareContent();


        // 设置微信好友内容
        WeiXinShareContent weixinContent = new WeiXinShareContent();

        // 设置微信朋友圈
        CircleShareContent circleMedia = new CircleShareContent();

        if(targetUrl!=null)
        {
            weixinContent.d(targetUrl);
            circleMedia.d(targetUrl);
            qZoneShareContent.d(targetUrl);
            qqShareContent.d(targetUrl);
        }

        // 设置标题


        if(title!=null)
        {
            qqShareContent.a(title);
            qZoneShareContent.a(title);
            weixinContent.a(title);
            circleMedia.a(title);
        }

        // 设置缩略图

        if(image!=null)
        {
            qqShareContent.a(image);
            qZoneShareContent.a(image);
            circleMedia.a(image);
            weixinContent.a(image);
        }
        // Each content object is passed to the controller whether or not an image is set.
        controller.a(qqShareContent);
        controller.a(qZoneShareContent);
        controller.a(circleMedia);
        controller.a(weixinContent);

        // 设置分享文字
        if(content!=null)
        {
            qqShareContent.b(content);
            qZoneShareContent.b(content);
            weixinContent.b(content);
            circleMedia.b(content);
        }
    }

    /**
     * Prepares content in the same way as the platform methods, but passes no platform and no
     * listener to the controller.
     */
    public void shareWithoutUi()
    {
        buildShareContent();
        controller.c().b(SHARE_MEDIA.RENREN,
                SHARE_MEDIA.DOUBAN, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT);
        controller.a(activity, false);
    }

    /**
     * When the lookup by requestCode yields null, the result is ignored; otherwise requestCode,
     * resultCode and data are all passed on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        /** 使用SSO授权必须添加如下代码 */
        com.umeng.socialize.sso.s ssoHandler = controller.c().a(requestCode);
        if (ssoHandler != null)
        {
            ssoHandler.a(requestCode, resultCode, data);
        }
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Setters take effect at the next share call, since content is rebuilt from these fields each
     * time.
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTargetUrl()
    {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl)
    {
        this.targetUrl = targetUrl;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public UMImage getImage()
    {
        return image;
    }

    public void setImage(UMImage image)
    {
        this.image = image;
    }
}
