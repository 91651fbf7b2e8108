/* Stand-in for Umeng social's share content, which no registry serves: title, target URL, text and image. */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class BaseShareContent {
    public final SHARE_MEDIA platform;
    String title;
    String targetUrl;
    String text;
    UMImage image;

    protected BaseShareContent(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    /** Sets the target URL. */
    public void d(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /** Sets the title. */
    public void a(String title) {
        this.title = title;
    }

    /** Sets the image. */
    public void a(UMImage image) {
        this.image = image;
    }

    /** Sets the text. */
    public void b(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return platform + ": title=" + title + ", targetUrl=" + targetUrl + ", text=" + text
                + ", image=" + (image == null ? null : image.url);
    }
}
