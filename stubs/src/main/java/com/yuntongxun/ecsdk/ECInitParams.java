// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk, vendor jar): the login parameters.
package com.yuntongxun.ecsdk;

public class ECInitParams {

    public enum LoginAuthType {
        NORMAL_AUTH, PASSWORD_AUTH
    }

    private String mUserid;
    private LoginAuthType mAuthType = LoginAuthType.NORMAL_AUTH;

    public static ECInitParams createParams() {
        return new ECInitParams();
    }

    public void setUserid(String userid) {
        mUserid = userid;
    }

    public String getUserid() {
        return mUserid;
    }

    public void setAuthType(LoginAuthType authType) {
        mAuthType = authType;
    }

    public LoginAuthType getAuthType() {
        return mAuthType;
    }

    public boolean validate() {
        return mUserid != null && !mUserid.trim().isEmpty() && mAuthType != null;
    }
}
