// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout:1.1.x): a header that opens a "second floor" when pulled far enough.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class TwoLevelHeader extends FrameLayout implements RefreshHeader {

    /** Pull distance, in header heights, that opens the second floor. */
    public static final float FLOOR_RAGE = 1.9f;
    private OnTwoLevelListener mTwoLevelListener;

    public TwoLevelHeader(Context context) {
        super(context);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoLevelHeader setOnTwoLevelListener(OnTwoLevelListener listener) {
        mTwoLevelListener = listener;
        return this;
    }

    public OnTwoLevelListener getOnTwoLevelListener() {
        return mTwoLevelListener;
    }

    /** Closes the second floor and ends the refresh state of the parent layout. */
    public TwoLevelHeader finishTwoLevel() {
        ViewParent parent = getParent();
        if (parent instanceof SmartRefreshLayout) {
            ((SmartRefreshLayout) parent).closeTwoLevel();
        }
        return this;
    }
}
