/*
 * Holds the IM module's process-wide application context and current account in static fields.
 * getClientUser falls back to the account saved for auto-login, but only once setContext has run.
 */
package com.ralbelio.im.core;

import android.content.Context;

import com.ralbelio.im.utils.ECPreferenceSettings;
import com.ralbelio.im.utils.ECPreferences;

/**
 * IM 模块的全局状态：应用上下文与当前登录账号。
 */
public class CCPAppManager {

    private static Context mContext;
    private static ClientUser mClientUser;

    public static void setContext(Context context) {
        // Keeps the application context, so the static field holds no Activity.
        mContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }

    public static void setClientUser(ClientUser user) {
        mClientUser = user;
    }

    /**
     * 当前账号；尚未设置时从上次保存的自动登录账号还原。
     */
    public static ClientUser getClientUser() {
        if (mClientUser == null && mContext != null) {
            // If nothing is saved or the saved text cannot be parsed, from returns null and the
            // restore is tried again on the next call.
            mClientUser = ClientUser.from(ECPreferences.getString(ECPreferenceSettings.SETTINGS_REGIST_AUTO));
        }
        return mClientUser;
    }

    /**
     * 当前账号的 id，没有账号时为 null。
     */
    public static String getUserId() {
        ClientUser user = getClientUser();
        return user == null ? null : user.getUserId();
    }
}
