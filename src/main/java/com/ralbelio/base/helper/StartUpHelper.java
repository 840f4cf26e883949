/*
 * Stores a first-open flag in a private SharedPreferences file through a lazily created single
 * instance.
 */
package com.ralbelio.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录应用是否第一次打开。引导页结束时调用 {@link #setFirstOpen(boolean)} 传 false。
 */
public class StartUpHelper {

    private static final String PREF_FILE = "base_startup";
    private static final String KEY_FIRST_OPEN = "isFirstOpen";

    /**
     * Created by the first getInstance call; later calls ignore their context argument.
     */
    private static StartUpHelper mThis;
    private SharedPreferences mPreferences;

    private StartUpHelper(Context context) {
        // Uses the application context, so the kept instance holds no Activity.
        mPreferences = context.getApplicationContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static StartUpHelper getInstance(Context context) {
        if (mThis == null) {
            mThis = new StartUpHelper(context);
        }
        return mThis;
    }

    public boolean isFirstOpen() {
        // Defaults to true until setFirstOpen has been called.
        return mPreferences.getBoolean(KEY_FIRST_OPEN, true);
    }

    public void setFirstOpen(boolean firstOpen) {
        // apply writes to disk in the background; the in-memory value can be read again at once.
        mPreferences.edit().putBoolean(KEY_FIRST_OPEN, firstOpen).apply();
    }
}
