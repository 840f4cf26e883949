/*
 * Runs three asynchronous group operations through the SDK's group manager: fetching a group's
 * details, leaving a group and changing its message-reminder rule. On success, each operation
 * writes the result to the local GroupSqlManager tables before reporting it. Sync and quit report
 * to a static list of weakly held Callback listeners, while the option setter reports only to the
 * GroupOptionCallback it is given. When SDKCoreHelper has no manager, the error goes to those same
 * receivers and the SDK is never called.
 */
package com.ralbelio.im.group;

import com.ralbelio.im.core.SDKCoreHelper;
import com.ralbelio.im.storage.GroupSqlManager;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 群组操作：向服务器同步群组信息、退出群组、设置消息提醒，结果写入本地库后通知监听者。
 */
public class GroupService {

    /**
     * Listeners are held weakly, so registering an object does not keep it alive. Entries whose
     * referent was collected are dropped each time listeners() runs. All access goes through
     * methods synchronized on the class.
     */
    private static final List<WeakReference<Callback>> sListeners = new ArrayList<>();

    /**
     * 添加监听者；重复添加同一对象只算一次，监听者被回收后自动移除。
     */
    public static synchronized void addListener(Callback listener) {
        // The duplicate check compares by identity and walks a pruned snapshot. The nested call to
        // listeners() re-enters the class lock this method already holds.
        for (Callback callback : listeners()) {
            if (callback == listener) {
                return;
            }
        }
        sListeners.add(new WeakReference<>(listener));
    }

    /**
     * Walking backwards lets remove(i) drop dead entries without skipping the next one, and add(0,
     * ...) puts the survivors back in registration order. Callers loop over this copy, so a
     * listener that registers another during a callback does not disturb the loop.
     */
    private static synchronized List<Callback> listeners() {
        List<Callback> alive = new ArrayList<>();
        for (int i = sListeners.size() - 1; i >= 0; i--) {
            Callback callback = sListeners.get(i).get();
            if (callback == null) {
                sListeners.remove(i);
            } else {
                alive.add(0, callback);
            }
        }
        return alive;
    }

    private static void notifyError(ECError error) {
        for (Callback callback : listeners()) {
            callback.onError(error);
        }
    }

    /**
     * Returns null after telling every listener that the SDK is not initialised, so each caller
     * must stop when it sees null.
     */
    private static ECGroupManager manager() {
        ECGroupManager manager = SDKCoreHelper.getECGroupManager();
        if (manager == null) {
            notifyError(new ECError(ECError.NOT_LOGGED_IN, "IM SDK not initialised"));
        }
        return manager;
    }

    /**
     * 从服务器取群组信息保存到本地，成功后回调 onSyncGroupInfo。
     */
    public static void syncGroupInfo(final String groupId) {
        ECGroupManager manager = manager();
        if (manager == null) {
            return;
        }
        manager.getGroupDetail(groupId, new ECGroupManager.OnGetGroupDetailListener() {
            @Override
            public void onGetGroupDetailComplete(ECError error, ECGroup group) {
                // A success code with a null group still counts as a failure, and listeners
                // receive that error object unchanged.
                if (error.errorCode != ECError.SUCCESS || group == null) {
                    notifyError(error);
                    return;
                }
                // The group is saved before listeners are called, so a listener that reads
                // GroupSqlManager sees the new name and owner.
                GroupSqlManager.insertOrUpdateGroup(group);
                for (Callback callback : listeners()) {
                    callback.onSyncGroupInfo(groupId);
                }
            }
        });
    }

    /**
     * 退出群组，成功后删除本地群组并回调 onGroupDel。
     */
    public static void quitGroup(final String groupId) {
        ECGroupManager manager = manager();
        if (manager == null) {
            return;
        }
        manager.quitGroup(groupId, new ECGroupManager.OnQuitGroupListener() {
            @Override
            public void onQuitGroupComplete(ECError error, String id) {
                if (error.errorCode != ECError.SUCCESS) {
                    notifyError(error);
                    return;
                }
                // This uses the captured groupId, not the id the SDK returns. The group's members
                // are removed along with the group before onGroupDel runs.
                GroupSqlManager.delGroup(groupId);
                for (Callback callback : listeners()) {
                    callback.onGroupDel(groupId);
                }
            }
        });
    }

    /**
     * 设置群消息提醒（NORMAL 提醒，SILENCE 免打扰），成功后更新本地设置。
     */
    public static void setGroupMessageOption(final ECGroupOption option, final GroupOptionCallback callback) {
        // This checks the manager directly instead of calling manager(), so a missing manager is
        // reported only to the caller's callback and never to the listener list.
        ECGroupManager manager = SDKCoreHelper.getECGroupManager();
        if (manager == null) {
            callback.onError(new ECError(ECError.NOT_LOGGED_IN, "IM SDK not initialised"));
            return;
        }
        manager.setGroupMessageOption(option, new ECGroupManager.OnSetGroupMessageOptionListener() {
            @Override
            public void onSetGroupMessageOptionComplete(ECError error, String groupId) {
                if (error.errorCode != ECError.SUCCESS) {
                    callback.onError(error);
                    return;
                }
                // Any rule other than NORMAL stores is_notify 0; for example, SILENCE gives false,
                // which is stored as 0. The group id comes from the SDK callback, not from the
                // option.
                GroupSqlManager.updateGroupNotify(groupId, option.getRule() == ECGroupOption.Rule.NORMAL);
                callback.onComplete(groupId);
            }
        });
    }

    /**
     * Listener interface for the shared list. syncGroupInfo and quitGroup report success through
     * it, and both those operations and manager() report errors through it.
     */
    public interface Callback {
        void onSyncGroup();

        void onSyncGroupInfo(String groupId);

        void onGroupDel(String groupId);

        void onError(ECError error);

        void onUpdateGroupAnonymitySuccess(String groupId, boolean isAnonymous);
    }

    /**
     * One-shot result for setGroupMessageOption; onComplete runs only after the local reminder
     * flag has been updated.
     */
    public interface GroupOptionCallback {
        void onComplete(String groupId);

        void onError(ECError error);
    }
}
