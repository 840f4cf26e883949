/*
 * Adds a coloured gap below each RecyclerView item. getItemOffsets reserves mHeight pixels under
 * every child, and onDraw paints a full-width band in that space. The colour is kept as a resource
 * id and resolved on each draw through the RecyclerView's own context.
 */
package com.ralbelio.base.ui.viewholder;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 在每个条目下方留出 height 像素的间隔，并用 colorRes 颜色填充。
 */
public class VitoSpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A colour resource id, not a colour value; it is looked up in onDraw, which is why the
     * constructor needs no Context.
     */
    private final int mColorRes;
    private final int mHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VitoSpaceItemDecoration(@ColorRes int colorRes, int heightPx) {
        this.mColorRes = colorRes;
        this.mHeight = heightPx;
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is still reserved when mHeight is zero, but it is an empty bottom offset, so items
        // touch.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no height there is nothing to paint, so the colour lookup and the loop are skipped.
        if (mHeight <= 0) {
            return;
        }
        mPaint.setColor(ContextCompat.getColor(parent.getContext(), mColorRes));
        // The band runs between the parent's left and right padding, not the child's edges, so
        // every band has the same width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band starts below the child's bottom margin, which is exactly where the reserved
            // offset begins.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
