/* Stand-in for the push update class loader, which no registry serves. */
package org.android.du;

public interface b {
    /** Makes the class of an installed update, or returns null. */
    Object a(String className, String updateClassName);
}
