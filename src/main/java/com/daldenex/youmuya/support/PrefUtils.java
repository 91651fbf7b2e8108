/*
 * Stores and reads single values in a named private SharedPreferences file, choosing the typed
 * setter or getter by the runtime class of the value or default. Only Integer, Boolean, String,
 * Float and Long are handled. Other types are skipped on save and returned unchanged as the
 * default on load.
 */
package com.daldenex.youmuya.support;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {
    public final static String LOGIN_FILE_NAME = "Login_user_file_name";

    /**
     * 保存简单数据类型的数据（基本数据类型，封装类型和字符串）
     *
     * @param context   上下文
     * @param shareName 配置文件的名称
     * @param name      标识key
     * @param value     保存的值
     */
    public static void savePreference(Context context, String shareName, String name, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(shareName, Context.MODE_PRIVATE).edit();
        // The type is matched by simple class name, so a null value throws NullPointerException
        // here. For example, 5 autoboxes to Integer and goes to putInt.
        String type = value.getClass().getSimpleName();
        if ("Integer".equals(type)) {
            editor.putInt(name, (Integer) value);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(name, (Boolean) value);
        } else if ("String".equals(type)) {
            editor.putString(name, (String) value);
        } else if ("Float".equals(type)) {
            editor.putFloat(name, (Float) value);
        } else if ("Long".equals(type)) {
            editor.putLong(name, (Long) value);
        }
        // commit writes synchronously and runs even when no branch matched, which leaves the file
        // unchanged.
        editor.commit();
    }

    /**
     * 取出保存的简单数据类型的数据
     *
     * @param context   上下文
     * @param shareName 配置文件的名称
     * @param name      标识key
     * @param defValue  默认值
     * @return key对应的value
     */
    public static Object loadPreference(Context context, String shareName, String name,
                                        Object defValue) {

        // The default's class picks the getter, so it must match the type the key was saved with.
        // Loading with 0L for a key saved as Integer would call getLong, which throws
        // ClassCastException.
        String type = defValue.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
        if ("Integer".equals(type)) {
            return sharedPreferences.getInt(name, (Integer) defValue);
        } else if ("Boolean".equals(type)) {
            return sharedPreferences.getBoolean(name, (Boolean) defValue);
        } else if ("String".equals(type)) {
            return sharedPreferences.getString(name, (String) defValue);
        } else if ("Float".equals(type)) {
            return sharedPreferences.getFloat(name, (Float) defValue);
        } else if ("Long".equals(type)) {
            return sharedPreferences.getLong(name, (Long) defValue);
        }
        return defValue;
    }
}
