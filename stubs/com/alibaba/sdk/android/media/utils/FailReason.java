package com.alibaba.sdk.android.media.utils;

/** Stand-in for the Alibaba media failure reason, which no registry serves. */
public class FailReason {
    public final String message;

    public FailReason(String message) {
        this.message = message;
    }
}
