/* Stand-in for the Alibaba SDK, which no registry serves: it hands out the media and trade stand-ins once initialised. */
package com.alibaba.sdk.android;

import android.content.Context;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.media.MediaService;
import com.alibaba.sdk.android.trade.TradeService;

import java.util.HashMap;
import java.util.Map;

public class AlibabaSDK {
    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    /**
     * This stub fills services and calls onSuccess before returning; the SDK's asyncInit completes
     * later.
     */
    public static synchronized void asyncInit(Context context, InitResultCallback callback) {
        services.put(MediaService.class, new MediaService(context));
        services.put(TradeService.class, new TradeService());
        callback.onSuccess();
    }

    public static synchronized <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
