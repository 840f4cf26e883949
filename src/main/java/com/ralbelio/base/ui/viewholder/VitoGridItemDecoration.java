/*
 * Draws a grid of divider lines for a RecyclerView. getItemOffsets reserves mDivider pixels on the
 * right and bottom of every item. onDraw then fills those two strips with the divider colour,
 * which is resolved once in the constructor.
 */
package com.ralbelio.base.ui.viewholder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralbelio.base.R;

/**
 * 网格分隔线：每个格子的右侧和下方画 divider 像素宽的线（颜色 base_divider_color）。
 */
public class VitoGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Thickness in pixels. The same value is used for the reserved space and for the drawn lines,
     * so the two always line up.
     */
    private final int mDivider;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VitoGridItemDecoration(Context context, int dividerPx) {
        this.mDivider = dividerPx;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(context, R.color.base_divider_color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right and bottom edges get space, so the first row has no line above it and the
        // first column has none on its left.
        outRect.set(0, 0, mDivider, mDivider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Edges are taken outside the child's margins, so the lines sit in the reserved strip
            // and not over the margin area.
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // The bottom strip reaches to right + mDivider, so it also covers the corner square.
            // With right 100, bottom 200 and divider 2, it fills x from left to 102 and y from 200
            // to 202.
            c.drawRect(child.getLeft() - params.leftMargin, bottom, right + mDivider, bottom + mDivider, mPaint);
            // The right strip stops at bottom, so the corner square already painted by the bottom
            // strip is not painted twice.
            c.drawRect(right, child.getTop() - params.topMargin, right + mDivider, bottom, mPaint);
        }
    }
}
