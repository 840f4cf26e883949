// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk, vendor jar): a group.
package com.yuntongxun.ecsdk.im;

public class ECGroup {

    private String mGroupId;
    private String mName;
    private String mOwner;

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getOwner() {
        return mOwner;
    }

    public void setOwner(String owner) {
        mOwner = owner;
    }
}
