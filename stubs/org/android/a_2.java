/* Stand-in for the push update checks, which no registry serves: no update is ever installed. */
package org.android;

import android.content.Context;

public class a_2 {
    /** Whether updates are allowed. */
    public static boolean r(Context context) {
        return false;
    }

    /** Whether an update is present. */
    public static boolean q(Context context) {
        return false;
    }

    /** Version of the installed update. */
    public static int c(Context context) {
        return 0;
    }

    /** Version of the bundled code. */
    public static int p(Context context) {
        return 0;
    }
}
