/* Stand-in for Umeng push's agent, which no registry serves: it keeps the enabled flag and logs. */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
    private static PushAgent instance;
    private boolean enabled;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable() {
        // Only sets a flag; Umeng's enable starts push registration.
        enabled = true;
    }

    public void onAppStart() {
        Log.d("UmengPush", "app start, push enabled: " + enabled);
    }
}
