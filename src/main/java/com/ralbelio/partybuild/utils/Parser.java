/*
 * Turns stored post text back into display text. Each user or tag element matched by MARKUP is
 * replaced by its inner text, unescaped and colored with MENTION_COLOR. Text between elements is
 * copied unchanged.
 */
package com.ralbelio.partybuild.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bobomee.android.mentions.text.listener.ParserConverter;

/**
 * 把帖子正文中保存的 &lt;user ...&gt;@名字&lt;/user&gt; 与 &lt;tag ...&gt;#话题#&lt;/tag&gt;
 * 还原为带颜色的文字（格式见 InteractionUser / InteractionTag）。
 */
public class Parser implements ParserConverter {
    public static final int MENTION_COLOR = 0xFF3F7FD0;

    /**
     * The backreference makes the closing tag match the opening one; inner text cannot contain
     * '<', so elements never nest.
     */
    private static final Pattern MARKUP = Pattern.compile(
            "<(user|tag) id=\"[^\"]*\" name=\"[^\"]*\">([^<]*)</\\1>");

    @Override
    public Spanned convert(CharSequence source) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (source == null) {
            // Null input gives an empty result, not null.
            return builder;
        }
        Matcher matcher = MARKUP.matcher(source);
        int last = 0;
        while (matcher.find()) {
            builder.append(source.subSequence(last, matcher.start()));
            int start = builder.length();
            // Example: <user id="7" name="x">@x</user> becomes "@x" in the mention color.
            builder.append(unescape(matcher.group(2)));
            builder.setSpan(new ForegroundColorSpan(MENTION_COLOR), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = matcher.end();
        }
        // Appends whatever follows the last match, or the whole text when nothing matched.
        builder.append(source.subSequence(last, source.length()));
        return builder;
    }

    private static String unescape(String text) {
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }
}
