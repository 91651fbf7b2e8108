/* Stand-in for the multi-column list's base, which no registry serves: its layout params. */
package com.huewu.pla.lib.a;

import android.widget.AbsListView;

public class a_2 {
    public static class c extends AbsListView.LayoutParams {
        public c(int width, int height) {
            super(width, height);
        }
    }
}
