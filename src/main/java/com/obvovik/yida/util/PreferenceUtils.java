/*
 * Typed read, write and clear over one private preferences file. The runtime type of the default
 * or value picks the accessor: Boolean, Integer, Long and Float use their own, and anything else
 * is kept as its String.valueOf text.
 */
package com.obvovik.yida.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtils {
    private static final String PREFERENCE_NAME = "yida_preferences";

    private PreferenceUtils() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取一个设置项，返回值的类型与默认值相同
     */
    public static Object getPreference(Context context, String key, Object defaultValue) {
        SharedPreferences sp = getPreferences(context);
        // The default's type must match how the key was stored, or SharedPreferences throws
        // ClassCastException; a key written as false and read with default true returns Boolean
        // false.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else {
            // With a null default a missing key reads as null.
            return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
        }
    }

    /**
     * 保存一个设置项，按值的类型写入
     */
    public static void putPreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // commit writes synchronously; its boolean result is not checked.
        editor.commit();
    }

    /**
     * 清除所有设置项
     */
    public static void clearPreferences(Context context) {
        getPreferences(context).edit().clear().commit();
    }
}
