// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk, vendor jar): the message options of a group for the logged-in user.
package com.yuntongxun.ecsdk.im;

public class ECGroupOption {

    public enum Rule {
        NORMAL, SILENCE
    }

    private String mGroupId;
    private Rule mRule = Rule.NORMAL;

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    public Rule getRule() {
        return mRule;
    }

    public void setRule(Rule rule) {
        mRule = rule;
    }
}
