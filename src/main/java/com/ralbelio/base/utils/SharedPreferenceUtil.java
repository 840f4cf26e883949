/*
 * Thin wrappers that read and write single string or boolean values in a named, app-private
 * SharedPreferences file, one file per fileName argument.
 */
package com.ralbelio.base.utils;

import android.content.Context;

/**
 * SharedPreferences 读写：fileName 为文件名，key 为键。
 */
public class SharedPreferenceUtil {

    /**
     * 未保存过时返回空串。
     */
    public static String getStringInfoFromSharedPreferences(Context context, String fileName, String key) {
        // An empty default means a stored empty string and a missing key look the same to callers.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setStringInfoFromSharedPreferences(Context context, String fileName, String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // later read sees the new value straight away.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static boolean getBoolInfoFromSharedPreferences(Context context, String fileName, String key, boolean defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void setBoolInfoFromSharedPreferences(Context context, String fileName, String key, boolean value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
