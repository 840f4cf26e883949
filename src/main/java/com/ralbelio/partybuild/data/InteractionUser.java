/*
 * Represents a user mentioned in a post and plugs into the mentions editor through InsertData:
 * charSequence gives the "@name" shown while editing, formatData gives the escaped markup stored
 * in the submitted text, and color uses the same highlight as topics. The id, the name and the
 * inner text are HTML-escaped so that special characters stay inside the attribute or tag.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import android.text.TextUtils;

import com.bobomee.android.mentions.edit.listener.InsertData;
import com.bobomee.android.mentions.model.FormatRange;
import com.ralbelio.partybuild.utils.Parser;

/**
 * 发帖时 @ 的用户。插入输入框后显示为 "@用户名"，提交时写成
 * &lt;user id="用户id" name="用户名"&gt;@用户名&lt;/user&gt;，由 Parser 还原显示。
 */
public class InteractionUser implements Serializable, InsertData {
    private String userId;
    private String userName;

    public InteractionUser(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public CharSequence charSequence() {
        return "@" + userName;
    }

    @Override
    public FormatRange.FormatData formatData() {
        return new FormatRange.FormatData() {
            @Override
            public CharSequence formatCharSequence() {
                // A null id or name becomes the text "null" through String.valueOf or string
                // concatenation, so no exception is thrown here.
                return "<user id=\"" + TextUtils.htmlEncode(String.valueOf(userId)) + "\" name=\""
                        + TextUtils.htmlEncode(String.valueOf(userName)) + "\">"
                        + TextUtils.htmlEncode("@" + userName) + "</user>";
            }
        };
    }

    @Override
    public int color() {
        return Parser.MENTION_COLOR;
    }
}
