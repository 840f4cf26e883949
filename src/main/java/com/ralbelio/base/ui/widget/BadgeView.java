/*
 * A plain TextView subclass that adds no behaviour of its own. Its three constructors pass
 * straight to TextView so it can be created from code or inflated from XML.
 */
package com.ralbelio.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 角标文字（如未读数）。
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
