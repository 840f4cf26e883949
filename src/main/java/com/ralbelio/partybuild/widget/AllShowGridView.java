/*
 * A GridView that measures against a near-unbounded height, so it grows to show all of its rows
 * instead of scrolling inside itself. This suits placement inside another scrolling container.
 */
package com.ralbelio.partybuild.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AllShowGridView extends GridView {
    public AllShowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    public AllShowGridView(Context context) {
        super(context);
    }
 
    public AllShowGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so every row is shown
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size is shifted right by two bits because a MeasureSpec keeps its mode in the top
        // two bits. That leaves 30 bits for the size.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
