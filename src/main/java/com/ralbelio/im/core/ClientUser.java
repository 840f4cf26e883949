/*
 * Holds the IM account id, display name and login auth type, and converts them to and from a JSON
 * string for storage. toString writes the keys userId, userName and loginAuthType, and from reads
 * them back, with NORMAL_AUTH as the default auth type.
 */
package com.ralbelio.im.core;

import com.yuntongxun.ecsdk.ECInitParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前登录的 IM 账号。toString() 给出保存到配置中的 JSON 形式，from() 读回。
 */
public class ClientUser {

    private String mUserId;
    private String mUserName;
    private ECInitParams.LoginAuthType mLoginAuthType = ECInitParams.LoginAuthType.NORMAL_AUTH;

    public ClientUser(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public ClientUser setUserName(String userName) {
        mUserName = userName;
        return this;
    }

    public ECInitParams.LoginAuthType getLoginAuthType() {
        return mLoginAuthType;
    }

    public ClientUser setLoginAuthType(ECInitParams.LoginAuthType loginAuthType) {
        mLoginAuthType = loginAuthType;
        return this;
    }

    /**
     * 由 toString() 的结果还原；内容为空或无法解析时返回 null。
     */
    public static ClientUser from(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            // getString throws when userId is missing, so such input returns null.
            ClientUser user = new ClientUser(object.getString("userId"));
            user.setUserName(object.optString("userName", null));
            // The stored enum name must match a constant exactly. An unknown name makes valueOf
            // throw IllegalArgumentException, which also returns null.
            user.setLoginAuthType(ECInitParams.LoginAuthType.valueOf(object.optString("loginAuthType",
                    ECInitParams.LoginAuthType.NORMAL_AUTH.name())));
            return user;
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", mUserId);
            // org.json removes a key when put is given null, so a null name or auth type is left
            // out and from falls back to its defaults.
            object.put("userName", mUserName);
            object.put("loginAuthType", mLoginAuthType == null ? null : mLoginAuthType.name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
