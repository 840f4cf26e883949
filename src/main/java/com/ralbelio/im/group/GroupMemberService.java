/*
 * Wraps three group-member operations of the IM SDK: reloading a group's member list, setting a
 * member's speaking permission, and removing a member. Each call fetches the group manager and
 * does nothing if the SDK is not ready. On success, its completion callback writes the change to
 * GroupMemberSqlManager and then tells every live listener which group changed. Listeners are held
 * through weak references in a static list, so registering does not keep them alive, and dead
 * entries are pruned whenever the list is read.
 */
package com.ralbelio.im.group;

import android.util.Log;

import com.ralbelio.im.core.SDKCoreHelper;
import com.ralbelio.im.storage.GroupMemberSqlManager;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 群成员操作：同步成员、禁言、移出群组，结果写入本地库后通知监听者。
 */
public class GroupMemberService {

    private static final String TAG = "GroupMemberService";
    private static final List<WeakReference<OnSynsGroupMemberListener>> sListeners = new ArrayList<>();

    /**
     * 添加监听者；重复添加同一对象只算一次，监听者被回收后自动移除。
     */
    public static synchronized void addListener(OnSynsGroupMemberListener listener) {
        for (OnSynsGroupMemberListener l : listeners()) {
            // Listeners are compared by identity, so two distinct but equal listeners are both
            // registered.
            if (l == listener) {
                return;
            }
        }
        sListeners.add(new WeakReference<>(listener));
    }

    private static synchronized List<OnSynsGroupMemberListener> listeners() {
        List<OnSynsGroupMemberListener> alive = new ArrayList<>();
        // Walking backwards lets entries be removed by index without skipping the next one, and
        // inserting at the front keeps registration order.
        for (int i = sListeners.size() - 1; i >= 0; i--) {
            OnSynsGroupMemberListener l = sListeners.get(i).get();
            if (l == null) {
                sListeners.remove(i);
            } else {
                alive.add(0, l);
            }
        }
        // A copy is returned, so notifyMembersChanged calls listeners outside the lock and they
        // may register further listeners without disturbing the loop.
        return alive;
    }

    private static void notifyMembersChanged(String groupId) {
        for (OnSynsGroupMemberListener l : listeners()) {
            l.onSynsGroupMember(groupId);
        }
    }

    private static ECGroupManager manager() {
        ECGroupManager manager = SDKCoreHelper.getECGroupManager();
        if (manager == null) {
            Log.w(TAG, "IM SDK not initialised");
        }
        return manager;
    }

    /**
     * 从服务器取成员列表替换本地成员。
     */
    public static void synsGroupMember(final String groupId) {
        ECGroupManager manager = manager();
        if (manager == null) {
            return;
        }
        manager.queryGroupMembers(groupId, new ECGroupManager.OnQueryGroupMembersListener() {
            @Override
            public void onQueryGroupMembersComplete(ECError error, List<ECGroupMember> members) {
                // A failed query or a null list leaves the stored members unchanged, and no
                // listener is told.
                if (error.errorCode != ECError.SUCCESS || members == null) {
                    Log.w(TAG, "sync members of " + groupId + " failed: " + error.errorCode);
                    return;
                }
                // The group's whole local list is replaced by the server's, and then listeners are
                // notified.
                GroupMemberSqlManager.replaceMembers(groupId, members);
                notifyMembersChanged(groupId);
            }
        });
    }

    /**
     * 禁言（forbid 为 true）或解除禁言。
     */
    public static void forbidMemberSpeakStatus(final String groupId, final String voipAccount, final boolean forbid) {
        ECGroupManager manager = manager();
        if (manager == null) {
            return;
        }
        manager.forbidMemberSpeak(groupId, voipAccount, forbid, new ECGroupManager.OnForbidMemberSpeakListener() {
            @Override
            public void onForbidMemberSpeakComplete(ECError error, String id, String member) {
                if (error.errorCode != ECError.SUCCESS) {
                    Log.w(TAG, "forbid " + voipAccount + " failed: " + error.errorCode);
                    return;
                }
                // Stores the requested flag, so forbid true marks the member muted locally only
                // after the server confirms.
                GroupMemberSqlManager.updateMemberSpeakStatus(groupId, voipAccount, forbid);
                notifyMembersChanged(groupId);
            }
        });
    }

    /**
     * 把成员移出群组。
     */
    public static void removerMember(final String groupId, final String voipAccount) {
        ECGroupManager manager = manager();
        if (manager == null) {
            return;
        }
        manager.deleteGroupMember(groupId, voipAccount, new ECGroupManager.OnDeleteGroupMemberListener() {
            @Override
            public void onDeleteGroupMemberComplete(ECError error, String id, String member) {
                if (error.errorCode != ECError.SUCCESS) {
                    Log.w(TAG, "remove " + voipAccount + " failed: " + error.errorCode);
                    return;
                }
                // The local row is deleted only after the server confirms the removal.
                GroupMemberSqlManager.delMember(groupId, voipAccount);
                notifyMembersChanged(groupId);
            }
        });
    }

    public interface OnSynsGroupMemberListener {
        void onSynsGroupMember(String groupId);
    }
}
