// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk, vendor jar): a member of a group.
package com.yuntongxun.ecsdk.im;

public class ECGroupMember {

    public enum Role {
        OWNER, MANAGER, MEMBER
    }

    private String mBelong;
    private String mVoipAccount;
    private String mDisplayName;
    private Role mRole = Role.MEMBER;
    private boolean mBan;

    public String getBelong() {
        return mBelong;
    }

    public void setBelong(String groupId) {
        mBelong = groupId;
    }

    public String getVoipAccount() {
        return mVoipAccount;
    }

    public void setVoipAccount(String voipAccount) {
        mVoipAccount = voipAccount;
    }

    public String getDisplayName() {
        return mDisplayName == null ? mVoipAccount : mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public Role getMemberRole() {
        return mRole;
    }

    public void setMemberRole(Role role) {
        mRole = role;
    }

    public boolean isBan() {
        return mBan;
    }

    public void setBan(boolean ban) {
        mBan = ban;
    }
}
