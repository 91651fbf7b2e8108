/* Stand-in for the Alibaba media upload options, which no registry serves: the folder to store in. */
package com.alibaba.sdk.android.media.upload;

public class UploadOptions {
    public final String dir;

    UploadOptions(String dir) {
        this.dir = dir;
    }

    public static class Builder {
        private String dir = "";

        public Builder dir(String dir) {
            this.dir = dir;
            return this;
        }

        public UploadOptions build() {
            return new UploadOptions(dir);
        }
    }
}
