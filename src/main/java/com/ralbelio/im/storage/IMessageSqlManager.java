/*
 * Deletes every stored message of one session from the current account's im_messages table.
 */
package com.ralbelio.im.storage;

/**
 * 本地保存的聊天消息。
 */
public class IMessageSqlManager {

    /**
     * 删除一个会话的全部本地消息。
     */
    public static void deleteChattingMessage(String sessionId) {
        IMDatabase.get().delete("im_messages", "session_id = ?", new String[]{sessionId});
    }
}
