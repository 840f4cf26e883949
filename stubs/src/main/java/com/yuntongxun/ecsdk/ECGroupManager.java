// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk, vendor jar): group operations, done by the in-process IM service on the groups it
// holds in memory. Owners and managers may moderate; only the owner sets roles. Results arrive on the main looper.
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.im.ECGroupOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ECGroupManager {

    public enum ECGroupMemberRole {
        MEMBER, MANAGER
    }

    public interface OnCreateGroupListener {
        void onCreateGroupComplete(ECError error, ECGroup group);
    }

    public interface OnGetGroupDetailListener {
        void onGetGroupDetailComplete(ECError error, ECGroup group);
    }

    public interface OnQueryGroupMembersListener {
        void onQueryGroupMembersComplete(ECError error, List<ECGroupMember> members);
    }

    public interface OnQuitGroupListener {
        void onQuitGroupComplete(ECError error, String groupId);
    }

    public interface OnSetGroupMessageOptionListener {
        void onSetGroupMessageOptionComplete(ECError error, String groupId);
    }

    public interface OnForbidMemberSpeakListener {
        void onForbidMemberSpeakComplete(ECError error, String groupId, String member);
    }

    public interface OnDeleteGroupMemberListener {
        void onDeleteGroupMemberComplete(ECError error, String groupId, String member);
    }

    public interface OnSetGroupMemberRoleListener {
        void onSetGroupMemberRoleComplete(ECError error, String groupId);
    }

    private final Map<String, ECGroup> mGroups = new HashMap<>();
    private final Map<String, Map<String, ECGroupMember>> mMembers = new HashMap<>();
    private final Map<String, ECGroupOption.Rule> mRules = new HashMap<>();
    private int mNextId = 1;

    ECGroupManager() {
    }

    private static ECError ok() {
        return new ECError(ECError.SUCCESS, "");
    }

    /** Null when {@code groupId} may be used by the logged-in user (a member, or a moderator if asked), else the error. */
    private ECError check(String groupId, boolean moderator) {
        String user = ECDevice.getLoginUserId();
        if (user == null) return new ECError(ECError.NOT_LOGGED_IN, "not logged in");
        Map<String, ECGroupMember> members = mMembers.get(groupId);
        if (members == null) return new ECError(ECError.GROUP_NOT_FOUND, "group not found");
        ECGroupMember me = members.get(user);
        if (me == null || (moderator && me.getMemberRole() == ECGroupMember.Role.MEMBER)) {
            return new ECError(ECError.NO_PERMISSION, "no permission");
        }
        return null;
    }

    public void createGroup(ECGroup group, final OnCreateGroupListener listener) {
        String user = ECDevice.getLoginUserId();
        final ECError error;
        final ECGroup created = new ECGroup();
        if (user == null) {
            error = new ECError(ECError.NOT_LOGGED_IN, "not logged in");
        } else {
            created.setGroupId("g" + (8000000 + mNextId++));
            created.setName(group.getName());
            created.setOwner(user);
            mGroups.put(created.getGroupId(), created);
            Map<String, ECGroupMember> members = new LinkedHashMap<>();
            ECGroupMember owner = new ECGroupMember();
            owner.setBelong(created.getGroupId());
            owner.setVoipAccount(user);
            owner.setMemberRole(ECGroupMember.Role.OWNER);
            members.put(user, owner);
            mMembers.put(created.getGroupId(), members);
            error = ok();
        }
        ECDevice.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onCreateGroupComplete(error, error.errorCode == ECError.SUCCESS ? created : null);
            }
        });
    }

    public void getGroupDetail(String groupId, final OnGetGroupDetailListener listener) {
        final ECError denied = check(groupId, false);
        final ECGroup group = denied == null ? mGroups.get(groupId) : null;
        ECDevice.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetGroupDetailComplete(denied == null ? ok() : denied, group);
            }
        });
    }

    public void queryGroupMembers(String groupId, final OnQueryGroupMembersListener listener) {
        final ECError denied = check(groupId, false);
        final List<ECGroupMember> members = denied == null ? new ArrayList<>(mMembers.get(groupId).values()) : null;
        ECDevice.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryGroupMembersComplete(denied == null ? ok() : denied, members);
            }
        });
    }

    /** The owner can quit only while there is a manager, who then becomes the owner. */
    public void quitGroup(final String groupId, final OnQuitGroupListener listener) {
        ECError error = check(groupId, false);
        if (error == null) {
            Map<String, ECGroupMember> members = mMembers.get(groupId);
            ECGroupMember me = members.remove(ECDevice.getLoginUserId());
            if (me.getMemberRole() == ECGroupMember.Role.OWNER) {
                ECGroupMember heir = null;
                for (ECGroupMember m : members.values()) {
                    if (m.getMemberRole() == ECGroupMember.Role.MANAGER) {
                        heir = m;
                        break;
                    }
                }
                if (heir == null) {
                    members.put(me.getVoipAccount(), me);
                    error = new ECError(ECError.NO_PERMISSION, "the owner needs a manager to hand the group to");
                } else {
                    heir.setMemberRole(ECGroupMember.Role.OWNER);
                    mGroups.get(groupId).setOwner(heir.getVoipAccount());
                }
            }
        }
        final ECError result = error == null ? ok() : error;
        ECDevice.post(new Runnable() {
            @Override
            public void run() {
                listener.onQuitGroupComplete(result, groupId);
            }
        });
    }

    public void setGroupMessageOption(final ECGroupOption option, final OnSetGroupMessageOptionListener listener) {
        final ECError denied = check(option.getGroupId(), false);
        if (denied == null) mRules.put(ECDevice.getLoginUserId() + "/" + option.getGroupId(), option.getRule());
        ECDevice.post(new Runnable() {
            @Override
            public void run() {
                listener.onSetGroupMessageOptionComplete(denied == null ? ok() : denied, option.getGroupId());
            }
        });
    }

    public void forbidMemberSpeak(final String groupId, final String member, boolean forbid, final OnForbidMemberSpeakListener listener) {
        ECError error = check(groupId, true);
        if (error == null) {
            ECGroupMember target = mMembers.get(groupId).get(member);
            if (target == null || target.getMemberRole() == ECGroupMember.Role.OWNER) {
                error = new ECError(ECError.NO_PERMISSION, "cannot forbid this member");
            } else {
                target.setBan(forbid);
            }
        }
        final ECError result = error == null ? ok() : error;
        ECDevice.post(new Runnable() {
            @Override
            public void run() {
                listener.onForbidMemberSpeakComplete(result, groupId, member);
            }
        });
    }

    public void deleteGroupMember(final String groupId, final String member, final OnDeleteGroupMemberListener listener) {
        ECError error = check(groupId, true);
        if (error == null) {
            ECGroupMember target = mMembers.get(groupId).get(member);
            if (target == null || target.getMemberRole() == ECGroupMember.Role.OWNER) {
                error = new ECError(ECError.NO_PERMISSION, "cannot remove this member");
            } else {
                mMembers.get(groupId).remove(member);
            }
        }
        final ECError result = error == null ? ok() : error;
        ECDevice.post(new Runnable() {
            @Override
            public void run() {
                listener.onDeleteGroupMemberComplete(result, groupId, member);
            }
        });
    }

    public void setGroupMemberRole(final String groupId, String member, ECGroupMemberRole role,
                                   final OnSetGroupMemberRoleListener listener) {
        ECError error = check(groupId, true);
        if (error == null && !ECDevice.getLoginUserId().equals(mGroups.get(groupId).getOwner())) {
            error = new ECError(ECError.NO_PERMISSION, "only the owner sets roles");
        }
        if (error == null) {
            ECGroupMember target = mMembers.get(groupId).get(member);
            if (target == null || target.getMemberRole() == ECGroupMember.Role.OWNER) {
                error = new ECError(ECError.NO_PERMISSION, "cannot change this member");
            } else {
                target.setMemberRole(role == ECGroupMemberRole.MANAGER ? ECGroupMember.Role.MANAGER : ECGroupMember.Role.MEMBER);
            }
        }
        final ECError result = error == null ? ok() : error;
        ECDevice.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onSetGroupMemberRoleComplete(result, groupId);
            }
        });
    }
}
