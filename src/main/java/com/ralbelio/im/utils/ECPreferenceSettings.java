/*
 * Lists the IM preference keys. Each pairs its SharedPreferences key string with a default whose
 * class ECPreferences uses to check stored values.
 */
package com.ralbelio.im.utils;

/**
 * IM 模块的配置项：键名与默认值。默认值的类型也是该项可保存的类型。
 */
public enum ECPreferenceSettings {

    /** 自动登录的账号（ClientUser 的 JSON） */
    SETTINGS_REGIST_AUTO("com.ralbelio.im.regist_auto", ""),
    /** 群聊中是否显示成员名称 */
    SETTINGS_SHOW_CHATTING_NAME("com.ralbelio.im.show_chatting_name", Boolean.FALSE);

    private final String mId;
    /**
     * Also fixes the value's type: Boolean or String.
     */
    private final Object mDefaultValue;

    ECPreferenceSettings(String id, Object defaultValue) {
        mId = id;
        mDefaultValue = defaultValue;
    }

    public String getId() {
        return mId;
    }

    public Object getDefaultValue() {
        return mDefaultValue;
    }
}
