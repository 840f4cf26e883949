/*
 * Base fragment for a group-info screen. initContent loads the group's cached record, its notify
 * flag and its pinned-session flag from local storage, then asks GroupService and
 * GroupMemberService to sync from the server. onResume registers the fragment with both services,
 * so their callbacks can refresh the cached group. The other methods pin or unpin the session,
 * mute messages, clear chat history, let the owner quit, and change a member's speak status, role
 * or membership, most of them after a confirmation dialog. mGroupId must be set before
 * initContent, and initContent must run before isOwner or the member actions, because those read
 * mGroup.
 */
package com.ralbelio.im.controllers;

import android.content.DialogInterface;

import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.im.R;
import com.ralbelio.im.core.CCPAppManager;
import com.ralbelio.im.core.SDKCoreHelper;
import com.ralbelio.im.group.GroupMemberService;
import com.ralbelio.im.group.GroupService;
import com.ralbelio.im.storage.ConversationSqlManager;
import com.ralbelio.im.storage.GroupMemberSqlManager;
import com.ralbelio.im.storage.GroupSqlManager;
import com.ralbelio.im.storage.IMessageSqlManager;
import com.ralbelio.im.utils.ECPreferenceSettings;
import com.ralbelio.im.utils.ECPreferences;
import com.ralbelio.im.view.dialog.ECAlertDialog;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.im.ECGroupOption;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.io.InvalidClassException;

/**
 * Implements both service listener interfaces so the fragment can be added as a listener in
 * onResume and receive the sync, delete and error callbacks below.
 */
public abstract class BaseGroupInfoFragment extends BaseFragment implements GroupMemberService.OnSynsGroupMemberListener,
        GroupService.Callback {

    /**
     * 是否开启群组消息提醒
     */
    public boolean mIsNotify;
    /**
     * 是否置顶
     */
    public boolean mIsTop;
    /**
     * 群组ID
     */
    public String mGroupId;
    public String mGroupName;
    /**
     * Set to true once the removal of a member is confirmed.
     */
    private boolean mClearChatmsg = false;
    /**
     * Group record read from GroupSqlManager. It is null until initContent runs, and
     * onSyncGroupInfo replaces it for the matching group.
     */
    private ECGroup mGroup;


    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on every resume, so callbacks arrive only after the fragment has
        // been resumed at least once.
        GroupService.addListener(this);
        GroupMemberService.addListener(this);
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false, so the back press is reported as not handled here.
        return false;
    }

    /**
     * 重新初始化布局内容
     */
    @Override
    public void initContent() {
        // The sync calls below take the id from this record, so a local record for mGroupId has to
        // exist when this runs.
        mGroup = GroupSqlManager.getECGroup(mGroupId);
        mIsNotify = GroupSqlManager.isGroupNotify(mGroupId);
        mIsTop = ConversationSqlManager.querySessionisTopBySessionId(mGroupId);
        //同步服务器群组信息
        GroupService.syncGroupInfo(mGroup.getGroupId());
        //同步最新群组成员
        GroupMemberService.synsGroupMember(mGroup.getGroupId());
    }

    public boolean isOwner() {
        // equals is called on the current user id, so a group with no owner gives false rather
        // than an exception.
        return CCPAppManager.getUserId().equals(mGroup.getOwner());
    }

    /**
     * 对群组会话置顶
     */
    public void setChatOnTop() {
        // 对会话置为顶或取消顶置
        ECChatManager chatManager = SDKCoreHelper.getECChatManager();
        // If the SDK has no chat manager, nothing changes and no toast is shown.
        if (chatManager == null) {
            return;
        }
        // Requests the opposite of the cached flag, so mIsTop false sends true and pins the
        // session. The value is final because the callback reads it.
        final boolean isOnTop = !mIsTop;
        chatManager.setSessionToTop(mGroupId, isOnTop, new ECChatManager.OnSetContactToTopListener() {
            @Override
            public void onSetContactResult(ECError error, final String contactId) {
                // Only code 200 updates the database row and mIsTop, so a failed request leaves
                // the pinned state as it was. Each toast goes through runOnUiThread so it shows on
                // the main thread whatever thread delivers the callback.
                if (error.errorCode == 200) {
                    ConversationSqlManager.updateSessionToTop(mGroupId, isOnTop);
                    mIsTop = isOnTop;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastShow.toastLong("设置成功");
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastShow.toastLong("设置失败");
                        }
                    });
                }
            }
        });
    }


    /**
     * 设置消息免打扰
     *
     * @param isNoDisturb if true turn to 消息免打扰
     */
    public void setNoDisturb(final boolean isNoDisturb) {
        ECGroupOption option = new ECGroupOption();
        option.setGroupId(mGroupId);
        // true maps to SILENCE and false to NORMAL. mIsNotify is not changed here.
        option.setRule(isNoDisturb ? ECGroupOption.Rule.SILENCE : ECGroupOption.Rule.NORMAL);
        GroupService.setGroupMessageOption(option, new GroupService.GroupOptionCallback() {
            @Override
            public void onComplete(String groupId) {
                // The toast follows the requested value, not state read back from the server.
                ToastShow.toastLong(isNoDisturb ? R.string.new_msg_mute_notify : R.string.new_msg_notify);
            }

            @Override
            public void onError(ECError error) {
                ToastShow.toastLong("设置失败");
            }
        });

    }

    /**
     * 弹窗提示确认是否删除聊天记录
     */
    public void showClearHisDialog() {
        ECAlertDialog builder = ECAlertDialog.buildAlert(getActivity(), R.string.fmt_delcontactmsg_confirm_group,
                null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The wait dialog stays up while the messages are deleted on a background
                        // thread. After that the UI thread shows the toast and hides the dialog.
                        showWaitDialog();
                        new ECHandlerHelper().postRunnOnThead(new Runnable() {
                            @Override
                            public void run() {
                                IMessageSqlManager.deleteChattingMessage(mGroupId);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastShow.toastLong(R.string.clear_msg_success);
                                        hideWaitDialog();
                                    }
                                });
                            }
                        });
                    }
                });
        builder.setTitle(R.string.app_tip);
        builder.show();
    }

    /**
     * 群主退出群组
     */
    public void doOwnerQuitGroup() {
        final boolean hasManager = GroupMemberSqlManager.isGroupHasManager(mGroupId);
        // The owner may quit only while the group has a manager. Without one, the dialog only
        // tells the owner to appoint a manager first.
        String errorTips = hasManager ? "确定是否退出群组" : "当前没有管理员、选择取消去设置管理员";
        ECAlertDialog dialog = ECAlertDialog.buildAlert(getActivity(), errorTips,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (hasManager) {
                            // Confirming without a manager does nothing, so the owner stays in the
                            // group.
                            GroupService.quitGroup(mGroupId);
                        }
                    }
                });
        dialog.setTitle(R.string.app_tip);
        dialog.show();
    }

    /**
     * 群组是否拥有群主权限
     *
     * @param role 当前登录用户在群组中的角色
     * @return true 标示群主
     */
    private boolean isGroupOwnerRole(ECGroupMember.Role role) {
        return role == ECGroupMember.Role.OWNER;
    }

    @Override
    public void onSyncGroup() {

    }

    @Override
    public void onSyncGroupInfo(String groupId) {
        // Events for other groups, or events that arrive before any group is loaded, are ignored.
        // Otherwise mGroup is reloaded from local storage, which the sync has just updated.
        if (mGroup == null || !mGroup.getGroupId().equals(groupId)) {
            return;
        }
        mGroup = GroupSqlManager.getECGroup(groupId);
    }

    @Override
    public void onSynsGroupMember(String groupId) {
    }

    @Override
    public void onGroupDel(String groupId) {
        // Deletion events for other groups, or events that arrive before a group is loaded, return
        // here.
        if (mGroup == null || !mGroup.getGroupId().equals(groupId)) {
            return;
        }
    }

    @Override
    public void onError(ECError error) {
        // Any service error hides the wait dialog, such as the one opened while clearing history.
        hideWaitDialog();
    }

    @Override
    public void onUpdateGroupAnonymitySuccess(String groupId, boolean isAnonymous) {
        try {
            // Stores the anonymity flag under the show-chatting-name setting. An
            // InvalidClassException is only printed.
            ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_SHOW_CHATTING_NAME, isAnonymous, true);
        } catch (InvalidClassException e) {
            e.printStackTrace();
        }
    }

    private void doSetMemberSpeakStatus(final ECGroupMember item) {

        String sucTips = getString(R.string.str_group_member_speak_tips, item.getDisplayName());
        // A banned member gets the unspeak prompt and others get the speak prompt. Confirming
        // sends !isBan, so a banned member is unbanned and an unbanned member is banned.
        String currentTips = (item.isBan()) ? getString(R.string.str_group_member_unspeak_tips, item.getDisplayName()) : sucTips;
        ECAlertDialog dialog = ECAlertDialog.buildAlert(getActivity(), currentTips,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GroupMemberService.forbidMemberSpeakStatus(mGroup.getGroupId(),
                                item.getVoipAccount(), !item.isBan());
                    }
                });
        dialog.setTitle(R.string.app_tip);
        dialog.show();
    }

    private void doSetMemberRole(final ECGroupMember item) {
        String sucTips = getString(R.string.str_group_member_setas_manager, item.getDisplayName());
        // A manager gets the cancel-manager prompt, and anyone else gets the set-as-manager
        // prompt.
        String currentTips = (item.getMemberRole() == ECGroupMember.Role.MANAGER) ? getString(R.string.str_group_member_cancel_setas_manager, item.getDisplayName()) : sucTips;

        ECAlertDialog dialog = ECAlertDialog.buildAlert(getActivity(), currentTips,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // MANAGER maps to MEMBER and MEMBER maps to MANAGER. Any other role, for
                        // example OWNER, leaves role null and no request is sent.
                        ECGroupManager.ECGroupMemberRole role = null;
                        if (item.getMemberRole() == ECGroupMember.Role.MANAGER) {
                            role = ECGroupManager.ECGroupMemberRole.MEMBER;
                        } else if (item.getMemberRole() == ECGroupMember.Role.MEMBER) {
                            role = ECGroupManager.ECGroupMemberRole.MANAGER;
                        }
                        if (role != null) {
                            doLogicSetMemberRole(mGroup.getGroupId(), item.getVoipAccount(), role);
                        }
                    }
                });
        dialog.setTitle(R.string.app_tip);
        dialog.show();
    }

    private boolean isSuccess(ECError error) {
        // Code 200 is treated as success, the same check setChatOnTop makes inline.
        return error.errorCode == 200;
    }

    /**
     * 设置群成员角色
     */
    public void doLogicSetMemberRole(final String groupId, String memberVoip, ECGroupManager.ECGroupMemberRole role) {
        // The result listener is empty, so this class reports neither success nor failure of the
        // role change.
        SDKCoreHelper.getECGroupManager().setGroupMemberRole(groupId,
                memberVoip,
                role,
                new ECGroupManager.OnSetGroupMemberRoleListener() {
                    @Override
                    public void onSetGroupMemberRoleComplete(ECError error, String groupId) {

                    }
                });
    }


    private void doRemoveMember(final ECGroupMember item) {

        ECAlertDialog dialog = ECAlertDialog.buildAlert(getActivity(), getString(R.string.str_group_member_remove_tips,
                item.getDisplayName()), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the removal request first and then sets mClearChatmsg, without waiting for
                // the service's result.
                GroupMemberService.removerMember(mGroup.getGroupId(), item.getVoipAccount());
                mClearChatmsg = true;
            }
        });
        dialog.setTitle(R.string.app_tip);
        dialog.show();
    }
}
