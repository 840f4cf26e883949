/*
 * Opens one SQLite file per logged-in account and gives the storage managers its writable
 * database. The single helper instance is replaced, and the old one closed, whenever CCPAppManager
 * reports a different user id. The helper creates all four tables when a file is first opened.
 */
package com.ralbelio.im.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralbelio.im.core.CCPAppManager;

/**
 * IM 本地库，每个账号一个库文件：群组、群成员、会话和消息。
 */
class IMDatabase extends SQLiteOpenHelper {

    /**
     * Schema version passed to SQLiteOpenHelper. When it rises, existing files go through
     * onUpgrade rather than onCreate.
     */
    private static final int VERSION = 1;
    private static IMDatabase sInstance;
    /**
     * User id the current sInstance was opened for.
     */
    private static String sUserId;

    private IMDatabase(Context context, String userId) {
        // One file per account; user "u1" opens "ec_im_u1.db".
        super(context, "ec_im_" + userId + ".db", null, VERSION);
    }

    /**
     * 当前账号的库；没有登录账号时抛出 IllegalStateException。
     */
    static synchronized SQLiteDatabase get() {
        // Synchronized so concurrent callers cannot both replace the instance during an account
        // switch.
        String userId = CCPAppManager.getUserId();
        if (userId == null || CCPAppManager.getContext() == null) {
            throw new IllegalStateException("no IM account");
        }
        // A new or changed account closes the previous helper before opening the file for the
        // current user.
        if (sInstance == null || !userId.equals(sUserId)) {
            if (sInstance != null) {
                sInstance.close();
            }
            sInstance = new IMDatabase(CCPAppManager.getContext(), userId);
            sUserId = userId;
        }
        // Opens or creates the file, running onCreate the first time.
        return sInstance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The is_notify default of 1 is what makes new groups notify. Members have a composite
        // key, so each account appears at most once per group.
        db.execSQL("CREATE TABLE groups (group_id TEXT PRIMARY KEY, name TEXT, owner TEXT, is_notify INTEGER NOT NULL DEFAULT 1)");
        db.execSQL("CREATE TABLE group_members (group_id TEXT NOT NULL, voip_account TEXT NOT NULL, display_name TEXT,"
                + " role TEXT NOT NULL, is_ban INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (group_id, voip_account))");
        db.execSQL("CREATE TABLE conversations (session_id TEXT PRIMARY KEY, is_top INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE im_messages (id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT NOT NULL,"
                + " sender TEXT, body TEXT, created_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
