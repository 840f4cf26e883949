// Stand-in for Mentions (com.bobomee.android:mentions:2.x): marks an inserted mention in the text and knows the form
// it is sent in.
package com.bobomee.android.mentions.model;

public class FormatRange {

    private final CharSequence mText;
    private final FormatData mConvert;

    public FormatRange(CharSequence text, FormatData convert) {
        mText = text;
        mConvert = convert;
    }

    /** The text as it was inserted. */
    public CharSequence getText() {
        return mText;
    }

    public FormatData getConvert() {
        return mConvert;
    }

    public interface FormatData {
        /** The form the mention takes in the text handed to the server. */
        CharSequence formatCharSequence();
    }
}
