/* Stand-in for Umeng social's share entity, which no registry serves: it names the descriptor shared through. */
package com.umeng.socialize.bean;

public class h {
    public final String descriptor;

    public h(String descriptor) {
        this.descriptor = descriptor;
    }
}
