package com.umeng.socialize.bean;

/** Stand-in for Umeng social's platform list, which no registry serves. */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, TENCENT, RENREN, DOUBAN
}
