/*
 * Creates an object of a named class, first trying a loader obtained for "push" when two checks on
 * the context pass, then falling back to loading the class by name through its no-argument
 * constructor. Failures in either path are logged as warnings instead of thrown, so callers can
 * receive null.
 */
package org.android.agoo.proxy;

import android.content.Context;
import android.util.Log;

import com.umeng.message.proguard.de;

import org.android.du.b;

public class ProxyFactory
{
  private static final String UPDATE_PREFIX = "update.";
  private static final String TAG = "ProxyFactroy";

  public static final <T> T getInstance(Context context, String className)
  {
    Object instance = null;
    try
    {
      if ((org.android.a_2.r(context)) && (org.android.a_2.q(context)))
      {
        b loader = org.android.du.a_2.a(context, "push");
        if (loader != null)
        {
          // The loader is given both the plain class name and the same name with UPDATE_PREFIX in
          // front.
          instance = loader.a(className, UPDATE_PREFIX + className);
          if (instance != null)
            Log.v(TAG, "getInstance[" + UPDATE_PREFIX + className + "] successfully");
        }
      }
    }
    catch (Throwable e)
    {
      Log.w(TAG, "instance_update", e);
    }
    // fall back to the bundled class when no update is loaded or the versions differ
    if ((instance == null) || (org.android.a_2.c(context) != org.android.a_2.p(context)))
    {
      instance = createBaseInstance(context, className, instance);
      de.a(context, "push", "0");
    }
    // Unchecked cast: an object of the wrong type surfaces as a ClassCastException at the caller's
    // assignment.
    return (T) instance;
  }

  private static <T> T createBaseInstance(Context context, String className, T instance)
  {
    try
    {
      de.d(context, "0", "push");
    }
    catch (Throwable e)
    {
      Log.w(TAG, "setAutoUpdate", e);
    }
    try
    {
      Log.v(TAG, "getInstance[base] successfully");
      instance = (T) Class.forName(className).newInstance();
    }
    catch (Throwable e)
    {
      Log.w(TAG, "instance_base", e);
    }
    // If reflection fails, the instance passed in comes back unchanged, which may be the loaded
    // one when fallback was chosen because the two compared values differ.
    return instance;
  }
}
