/* Stand-in for Umeng social's platform list, which no registry serves. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, TENCENT, RENREN, DOUBAN
}
