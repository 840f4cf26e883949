// Stand-in for Mentions (com.bobomee.android:mentions:2.x): an EditText that holds inserted mentions as coloured ranges
// and gives the text back with each intact mention in its format form.
package com.bobomee.android.mentions.edit;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bobomee.android.mentions.edit.listener.InsertData;
import com.bobomee.android.mentions.model.FormatRange;

import java.util.Arrays;
import java.util.Comparator;

public class MentionEditText extends EditText {

    public MentionEditText(Context context) {
        super(context);
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void insert(InsertData insertData) {
        if (insertData == null) return;
        CharSequence text = insertData.charSequence();
        Editable editable = getText();
        int start = getSelectionStart();
        if (start < 0) start = editable.length();
        int end = start + text.length();
        editable.insert(start, text);
        editable.setSpan(new FormatRange(text, insertData.formatData()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.setSpan(new ForegroundColorSpan(insertData.color()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(end);
    }

    /** The text with every mention still as inserted replaced by its format form; edited mentions stay plain text. */
    public CharSequence getFormatCharSequence() {
        final Editable editable = getText();
        FormatRange[] ranges = editable.getSpans(0, editable.length(), FormatRange.class);
        Arrays.sort(ranges, new Comparator<FormatRange>() {
            @Override
            public int compare(FormatRange a, FormatRange b) {
                return editable.getSpanStart(a) - editable.getSpanStart(b);
            }
        });
        StringBuilder out = new StringBuilder();
        int last = 0;
        for (FormatRange range : ranges) {
            int start = editable.getSpanStart(range), end = editable.getSpanEnd(range);
            if (start < last || !editable.subSequence(start, end).toString().equals(range.getText().toString())) continue;
            out.append(editable, last, start);
            out.append(range.getConvert() == null ? range.getText() : range.getConvert().formatCharSequence());
            last = end;
        }
        out.append(editable, last, editable.length());
        return out;
    }

    public void clear() {
        setText("");
    }
}
