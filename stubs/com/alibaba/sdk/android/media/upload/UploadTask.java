/* Stand-in for the Alibaba media upload task, which no registry serves: the file and, once stored, its URL. */
package com.alibaba.sdk.android.media.upload;

import java.io.File;

public class UploadTask {
    public final File file;
    private final Result result = new Result();

    public UploadTask(File file) {
        this.file = file;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        public String url;
    }
}
