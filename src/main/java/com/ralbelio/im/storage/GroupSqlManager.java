/*
 * Maps groups rows to and from ECGroup: reading a group back, reading and setting its reminder
 * flag, saving server data without touching that flag, and deleting a group together with its
 * members.
 */
package com.ralbelio.im.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.ecsdk.im.ECGroup;

/**
 * 本地保存的群组信息。
 */
public class GroupSqlManager {

    /**
     * 本地保存的群组，没有时为 null。
     */
    public static ECGroup getECGroup(String groupId) {
        // Only the id, name and owner are restored; every other ECGroup field keeps whatever the
        // no-argument constructor gives it.
        Cursor cursor = IMDatabase.get().rawQuery("SELECT group_id, name, owner FROM groups WHERE group_id = ?",
                new String[]{groupId});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ECGroup group = new ECGroup();
            group.setGroupId(cursor.getString(0));
            group.setName(cursor.getString(1));
            group.setOwner(cursor.getString(2));
            return group;
        } finally {
            cursor.close();
        }
    }

    /**
     * 是否接收该群的消息提醒；未保存的群默认提醒。
     */
    public static boolean isGroupNotify(String groupId) {
        Cursor cursor = IMDatabase.get().rawQuery("SELECT is_notify FROM groups WHERE group_id = ?", new String[]{groupId});
        try {
            // A group that was never saved counts as notifying, which matches the column's DEFAULT
            // 1. For example, an unsynced group returns true.
            return !cursor.moveToFirst() || cursor.getInt(0) != 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 保存服务器上的群组信息，保留本地的提醒设置。
     */
    public static void insertOrUpdateGroup(ECGroup group) {
        SQLiteDatabase db = IMDatabase.get();
        ContentValues values = new ContentValues();
        values.put("name", group.getName());
        values.put("owner", group.getOwner());
        // is_notify is left out of values, so an update keeps the user's reminder choice and a new
        // row gets DEFAULT 1.
        if (db.update("groups", values, "group_id = ?", new String[]{group.getGroupId()}) == 0) {
            values.put("group_id", group.getGroupId());
            db.insert("groups", null, values);
        }
    }

    /**
     * Only affects a stored row. For a group not yet saved nothing is written, and isGroupNotify
     * keeps returning true.
     */
    public static void updateGroupNotify(String groupId, boolean notify) {
        ContentValues values = new ContentValues();
        values.put("is_notify", notify ? 1 : 0);
        IMDatabase.get().update("groups", values, "group_id = ?", new String[]{groupId});
    }

    /**
     * 删除群组及其成员。
     */
    public static void delGroup(String groupId) {
        SQLiteDatabase db = IMDatabase.get();
        // Members are deleted first, then the group row.
        db.delete("group_members", "group_id = ?", new String[]{groupId});
        db.delete("groups", "group_id = ?", new String[]{groupId});
    }
}
