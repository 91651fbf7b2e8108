/* Stand-in for Umeng social's configuration, which no registry serves: the platforms removed and the sign-in handlers added. */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.s;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class SocializeConfig {
    private static final SocializeConfig instance = new SocializeConfig();
    final Set<SHARE_MEDIA> removed = EnumSet.noneOf(SHARE_MEDIA.class);
    final List<s> handlers = new ArrayList<s>();

    public static SocializeConfig get() {
        return instance;
    }

    /** Removes platforms from the share board. */
    public void b(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA platform : platforms) {
            removed.add(platform);
        }
    }

    public boolean isRemoved(SHARE_MEDIA platform) {
        return removed.contains(platform);
    }

    public void addHandler(s handler) {
        handlers.add(handler);
    }

    /** The sign-in handler that answers this request code, or null. */
    public s a(int requestCode) {
        for (s handler : handlers) {
            if (handler.requestCode == requestCode) {
                return handler;
            }
        }
        return null;
    }
}
