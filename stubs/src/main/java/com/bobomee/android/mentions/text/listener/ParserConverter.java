// Stand-in for Mentions (com.bobomee.android:mentions:2.x): turns stored mention markup into styled text.
package com.bobomee.android.mentions.text.listener;

import android.text.Spanned;

public interface ParserConverter {
    Spanned convert(CharSequence source);
}
