/*
 * Represents a topic picked while writing a post and plugs it into the mentions editor through
 * InsertData: charSequence gives the visible text, formatData gives the markup sent to the server,
 * and color gives the highlight. The markup HTML-escapes the id, the name and the inner text, so
 * quotes or angle brackets in a name stay inside the attribute or tag.
 */
package com.ralbelio.partybuild.data;

import java.io.Serializable;

import android.text.TextUtils;

import com.bobomee.android.mentions.edit.listener.InsertData;
import com.bobomee.android.mentions.model.FormatRange;
import com.ralbelio.partybuild.utils.Parser;

/**
 * 发帖时插入的话题。插入输入框后显示为 "#话题#"，提交时写成
 * &lt;tag id="话题id" name="话题"&gt;#话题#&lt;/tag&gt;，由 Parser 还原显示。
 */
public class InteractionTag implements Serializable, InsertData {
    private String tagName;
    private String tagId;

    public InteractionTag(String tagName, String tagId) {
        this.tagName = tagName;
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagId() {
        return tagId;
    }

    @Override
    public CharSequence charSequence() {
        return "#" + tagName + "#";
    }

    @Override
    public FormatRange.FormatData formatData() {
        return new FormatRange.FormatData() {
            @Override
            public CharSequence formatCharSequence() {
                // String.valueOf turns a null id or name into the text "null" instead of passing
                // null to htmlEncode.
                return "<tag id=\"" + TextUtils.htmlEncode(String.valueOf(tagId)) + "\" name=\""
                        + TextUtils.htmlEncode(String.valueOf(tagName)) + "\">"
                        + TextUtils.htmlEncode("#" + tagName + "#") + "</tag>";
            }
        };
    }

    @Override
    public int color() {
        return Parser.MENTION_COLOR;
    }
}
