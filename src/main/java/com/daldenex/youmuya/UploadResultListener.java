/*
 * Receives the avatar upload result. On completion it stores the returned URL in avatarUrl and
 * immediately sends the user info update with the nickname currently in the field. On failure it
 * shows the network error message for two seconds.
 */
package com.daldenex.youmuya;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;

class UploadResultListener implements UploadListener {
    final UpdateUserinfoActivity activity;

    UploadResultListener(UpdateUserinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadCancelled(UploadTask task) {

    }

    @Override
    public void onUploadComplete(UploadTask task) {
        // avatarUrl must be set before the request is sent, because UserUpdateResponseListener
        // copies it into the saved user when the reply arrives.
        activity.avatarUrl = task.getResult().url;
        String name = activity.nameInput.getText().toString();
        activity.updateUserinfo(activity.userinfo.id, name, activity.avatarUrl);
    }

    @Override
    public void onUploadFailed(UploadTask task, FailReason reason) {
        activity.loadingView.showAndDismissLater(activity.getResources().getString(R.string.net_error),
                2000L);
    }

    @Override
    public void onUploading(UploadTask task) {

    }
}
