/*
 * Reads and writes the per-session pinned flag in the conversations table of the current account's
 * database.
 */
package com.ralbelio.im.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 本地保存的会话设置。
 */
public class ConversationSqlManager {

    /**
     * 会话是否置顶。
     */
    public static boolean querySessionisTopBySessionId(String sessionId) {
        Cursor cursor = IMDatabase.get().rawQuery("SELECT is_top FROM conversations WHERE session_id = ?",
                new String[]{sessionId});
        try {
            // A session with no row counts as not pinned; the column holds 0 or 1.
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
        }
    }

    public static void updateSessionToTop(String sessionId, boolean top) {
        SQLiteDatabase db = IMDatabase.get();
        ContentValues values = new ContentValues();
        values.put("is_top", top ? 1 : 0);
        // Update first, and only if no row changed add session_id and insert. This keeps one row
        // per session and also works for sessions never stored before.
        if (db.update("conversations", values, "session_id = ?", new String[]{sessionId}) == 0) {
            values.put("session_id", sessionId);
            db.insert("conversations", null, values);
        }
    }
}
