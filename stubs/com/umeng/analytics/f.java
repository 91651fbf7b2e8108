/* Stand-in for Umeng analytics' page tracker, which no registry serves: it only logs. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class f {
    /** Page paused. */
    public static void a(Context context) {
        Log.d("UmengAnalytics", "pause " + context.getClass().getSimpleName());
    }

    /** Page resumed. */
    public static void b(Context context) {
        Log.d("UmengAnalytics", "resume " + context.getClass().getSimpleName());
    }
}
