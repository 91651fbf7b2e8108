/* Stand-in for Umeng push's update settings, which no registry serves: it keeps the values set. */
package com.umeng.message.proguard;

import android.content.Context;

public class de {
    /** Records the update state of a module. */
    public static void a(Context context, String module, String state) {
        context.getSharedPreferences("agoo_update", Context.MODE_PRIVATE).edit()
                .putString(module + ".state", state).commit();
    }

    /** Records whether a module updates itself. */
    public static void d(Context context, String autoUpdate, String module) {
        context.getSharedPreferences("agoo_update", Context.MODE_PRIVATE).edit()
                .putString(module + ".autoUpdate", autoUpdate).commit();
    }
}
