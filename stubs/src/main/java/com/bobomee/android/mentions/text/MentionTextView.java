// Stand-in for Mentions (com.bobomee.android:mentions:2.x): a TextView that shows its text through a ParserConverter.
package com.bobomee.android.mentions.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bobomee.android.mentions.text.listener.ParserConverter;

public class MentionTextView extends TextView {

    private ParserConverter mParserConverter;

    public MentionTextView(Context context) {
        super(context);
    }

    public MentionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParserConverter(ParserConverter parserConverter) {
        mParserConverter = parserConverter;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (mParserConverter != null && text != null) {
            text = mParserConverter.convert(text);
        }
        super.setText(text, type);
    }
}
