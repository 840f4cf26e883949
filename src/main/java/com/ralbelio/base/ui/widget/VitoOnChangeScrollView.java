/*
 * A ScrollView that forwards every scroll-position change to one optional listener. It overrides
 * onScrollChanged, lets ScrollView finish its own handling, and then passes along the view, the
 * new offsets and the old offsets.
 */
package com.ralbelio.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把滚动位置变化通知给 {@link ScrollViewListener} 的 ScrollView。
 */
public class VitoOnChangeScrollView extends ScrollView {

    /**
     * Only one listener is held; setting another replaces it, and setting null stops the
     * callbacks.
     */
    private ScrollViewListener mScrollViewListener;

    public VitoOnChangeScrollView(Context context) {
        super(context);
    }

    public VitoOnChangeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VitoOnChangeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.mScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The base call runs first so ScrollView's own handling is done before the listener sees
        // the new position.
        super.onScrollChanged(x, y, oldX, oldY);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(VitoOnChangeScrollView scrollView, int x, int y, int oldX, int oldY);
    }
}
