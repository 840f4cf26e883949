/*
 * Reads and writes IM settings in one private SharedPreferences file, reached through the context
 * CCPAppManager holds. savePreference checks a value's class against the key's default, then
 * stores it as a boolean or a string.
 */
package com.ralbelio.im.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbelio.im.core.CCPAppManager;

import java.io.InvalidClassException;

/**
 * IM 模块的配置，存于 SharedPreferences。
 */
public class ECPreferences {

    private static final String PREFERENCES_NAME = "com.ralbelio.im_preferences";

    /**
     * Throws IllegalStateException while CCPAppManager has no context.
     */
    public static SharedPreferences getSharedPreferences() {
        Context context = CCPAppManager.getContext();
        if (context == null) {
            throw new IllegalStateException("CCPAppManager.setContext has not been called");
        }
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存一项配置。值的类型必须与该项默认值的类型一致，否则抛出 InvalidClassException。
     *
     * @param commit true 时同步写入，false 时异步写入
     */
    public static void savePreference(ECPreferenceSettings key, Object value, boolean commit) throws InvalidClassException {
        Object defaultValue = key.getDefaultValue();
        // Null is always rejected. A String "true" for SETTINGS_SHOW_CHATTING_NAME also fails,
        // because that key's default is a Boolean.
        if (value == null || !defaultValue.getClass().isInstance(value)) {
            throw new InvalidClassException(key.getId(), "value must be a " + defaultValue.getClass().getSimpleName());
        }
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // After the class check, anything that is not a Boolean is cast to String. This matches
        // the two default types the keys use.
        if (value instanceof Boolean) {
            editor.putBoolean(key.getId(), (Boolean) value);
        } else {
            editor.putString(key.getId(), (String) value);
        }
        // commit writes before returning and its result is ignored; apply returns at once and
        // writes in the background.
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static String getString(ECPreferenceSettings key) {
        // Only for keys whose default is a String; for a Boolean default the cast throws
        // ClassCastException.
        return getSharedPreferences().getString(key.getId(), (String) key.getDefaultValue());
    }
}
