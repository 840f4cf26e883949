// Stand-in for Mentions (com.bobomee.android:mentions:2.x): something that can be inserted into a MentionEditText.
package com.bobomee.android.mentions.edit.listener;

import com.bobomee.android.mentions.model.FormatRange;

public interface InsertData {
    /** The text shown in the edit box. */
    CharSequence charSequence();

    FormatRange.FormatData formatData();

    int color();
}
