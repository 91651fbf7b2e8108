/* Stand-in for the Alibaba media failure reason, which no registry serves. */
package com.alibaba.sdk.android.media.utils;

public class FailReason {
    public final String message;

    public FailReason(String message) {
        this.message = message;
    }
}
