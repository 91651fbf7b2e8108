/* Stand-in for the Alibaba media service, which no registry serves: an upload stores a copy under the app's files and answers its URL. */
package com.alibaba.sdk.android.media;

import android.content.Context;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class MediaService {
    private final File root;

    public MediaService(Context context) {
        root = new File(context.getFilesDir(), "media");
    }

    public void upload(File file, String namespace, UploadOptions options, UploadListener listener) {
        UploadTask task = new UploadTask(file);
        listener.onUploading(task);
        if (!file.isFile()) {
            listener.onUploadFailed(task, new FailReason("no such file: " + file));
            return;
        }
        File copy = new File(new File(new File(root, namespace), options.dir), file.getName());
        try {
            copy.getParentFile().mkdirs();
            Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            listener.onUploadFailed(task, new FailReason(e.toString()));
            return;
        }
        // The SDK answers a URL on Alibaba's media storage; this stub answers a file URL to the
        // local copy.
        task.getResult().url = "file://" + copy.getPath();
        listener.onUploadComplete(task);
    }
}
