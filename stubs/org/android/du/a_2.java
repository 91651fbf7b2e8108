/* Stand-in for the push update loader factory, which no registry serves: there is no installed update to load. */
package org.android.du;

import android.content.Context;

public class a_2 {
    public static b a(Context context, String module) {
        return null;
    }
}
