/*
 * A subclass of LetterSpacingTextView that adds no behaviour. Its three constructors pass straight
 * to the matching superclass constructors, so it can be created in code or inflated from layout
 * XML.
 */
package com.ralbelio.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ralbelio.partybuild.widget.LetterSpacingTextView;

/**
 * CustomeHeader 的标题控件：可调字间距的 TextView（setSpacing），即 LetterSpacingTextView。
 */
public class TextSpaceView extends LetterSpacingTextView {

    public TextSpaceView(Context context) {
        super(context);
    }

    public TextSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextSpaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
