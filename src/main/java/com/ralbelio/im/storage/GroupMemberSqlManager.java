/*
 * Maintains the group_members table of the current account: a manager count, a full replacement of
 * a group's members, per-member ban updates and deletion. Rows are keyed by group_id and
 * voip_account, and the role is stored as the enum constant's name.
 */
package com.ralbelio.im.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.List;

/**
 * 本地保存的群成员。
 */
public class GroupMemberSqlManager {

    /**
     * 群里是否有管理员。
     */
    public static boolean isGroupHasManager(String groupId) {
        // The role is matched by its name() string, the same form replaceMembers writes.
        Cursor cursor = IMDatabase.get().rawQuery("SELECT COUNT(*) FROM group_members WHERE group_id = ? AND role = ?",
                new String[]{groupId, ECGroupMember.Role.MANAGER.name()});
        try {
            // COUNT(*) always yields one row, so the result is true exactly when at least one
            // manager row exists.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 用服务器返回的成员列表替换本地的成员。
     */
    public static void replaceMembers(String groupId, List<ECGroupMember> members) {
        SQLiteDatabase db = IMDatabase.get();
        // The delete and the inserts share one transaction. If anything throws before
        // setTransactionSuccessful, the old members stay. An empty list leaves the group with no
        // members.
        db.beginTransaction();
        try {
            db.delete("group_members", "group_id = ?", new String[]{groupId});
            for (ECGroupMember member : members) {
                ContentValues values = new ContentValues();
                values.put("group_id", groupId);
                values.put("voip_account", member.getVoipAccount());
                values.put("display_name", member.getDisplayName());
                values.put("role", member.getMemberRole().name());
                values.put("is_ban", member.isBan() ? 1 : 0);
                // A second member with the same voip_account breaks the primary key.
                // SQLiteDatabase.insert returns -1 instead of throwing, so that later duplicate is
                // dropped.
                db.insert("group_members", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Only changes an existing member row; for an unknown member nothing is written.
     */
    public static void updateMemberSpeakStatus(String groupId, String voipAccount, boolean ban) {
        ContentValues values = new ContentValues();
        values.put("is_ban", ban ? 1 : 0);
        IMDatabase.get().update("group_members", values, "group_id = ? AND voip_account = ?",
                new String[]{groupId, voipAccount});
    }

    public static void delMember(String groupId, String voipAccount) {
        IMDatabase.get().delete("group_members", "group_id = ? AND voip_account = ?", new String[]{groupId, voipAccount});
    }
}
