/*
 * Vertical picker drawn entirely in onDraw from a list of strings, with the single offset mScrollY
 * as its whole position state. Drags change the offset directly. On release, a fast velocity
 * starts an OverScroller fling; otherwise settle snaps to the nearest row. computeScroll advances
 * either animation and chains a finished fling into settle. When a snap ends, notifySelected
 * reports the centred item unless it was the last one reported. In loop mode the offset is nearly
 * unbounded and normalize wraps indexes onto the list; otherwise the offset is clamped between the
 * first and last item.
 */
package com.ralbelio.partybuild.widget.wheelview;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * 滚轮选择器：显示一列文字，上下拖动或甩动选择，停下时对齐到最近的一项并回调选中项。
 * 默认循环滚动，setIsLoop(false) 后首尾不相接。
 */
public class WheelView extends View {
    private static final int VISIBLE_COUNT = 7;
    private static final int SNAP_DURATION = 200;
    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFFAFAFAF;
    private static final int COLOR_DIVIDER = 0xFFDDDDDD;

    private final List<String> mItems = new ArrayList<>();
    private boolean mIsLoop = true;
    private OnItemSelectedListener mListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row height is 2.2 times the text size: 16 sp at a scaled density of 2 is 32 px of text,
     * giving rows of (int) 70.4 = 70 px.
     */
    private final int mItemHeight;

    // 滚动距离（像素），第 i 项居中时等于 i * mItemHeight
    private int mScrollY;
    /**
     * Index last reported to the listener, or -1. setItems sets it to the initial position, so
     * neither setItems nor a later settle on that same item fires a callback.
     */
    private int mLastNotified = -1;
    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private float mLastTouchY;
    /**
     * These flags tell computeScroll which animation the scroller is running: a fling is followed
     * by a snap, and only the end of a snap reports a selection.
     */
    private boolean mFlinging;
    private boolean mSnapping;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mDividerPaint.setColor(COLOR_DIVIDER);
        mDividerPaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        mItemHeight = (int) (textSize * 2.2f);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * 设置数据并选中 initPosition（不触发选中回调）
     */
    public void setItems(List<String> items, int initPosition) {
        mScroller.forceFinished(true);
        mFlinging = false;
        mSnapping = false;
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        int position = initPosition;
        if (position < 0 || position >= mItems.size()) {
            position = 0;
        }
        mScrollY = position * mItemHeight;
        mLastNotified = mItems.isEmpty() ? -1 : position;
        invalidate();
    }

    public void setIsLoop(boolean loop) {
        mIsLoop = loop;
        // mIsLoop is assigned first, so normalize uses the new mode: turning loop off at an offset
        // of -2 rows with 5 items clamps to item 0 rather than wrapping to item 3.
        mScrollY = normalize(Math.round((float) mScrollY / mItemHeight)) * mItemHeight;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * 当前居中项的下标；没有数据时返回 -1
     */
    public int getSelectedPosition() {
        if (mItems.isEmpty()) {
            return -1;
        }
        // Rounds to the nearest row: with 70 px rows, an offset of 105 px is 1.5 rows, which
        // rounds to 2.
        return normalize(Math.round((float) mScrollY / mItemHeight));
    }

    /**
     * 当前居中项的文字；没有数据时返回 ""
     */
    public String getSelectedItem() {
        int position = getSelectedPosition();
        return position < 0 ? "" : mItems.get(position);
    }

    private int normalize(int index) {
        int size = mItems.size();
        if (size == 0) {
            return 0;
        }
        if (mIsLoop) {
            // The double modulo keeps negative indexes in range: index -1 with 5 items gives (-1 %
            // 5 + 5) % 5 = 4.
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    private int minScroll() {
        // Half the int range leaves headroom, so adding a drag delta or rounding to a row cannot
        // overflow.
        return mIsLoop ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxScroll() {
        return mIsLoop ? Integer.MAX_VALUE / 2 : Math.max(0, (mItems.size() - 1) * mItemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mItemHeight * VISIBLE_COUNT;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float halfItem = mItemHeight / 2f;
        canvas.drawLine(0, centerY - halfItem, getWidth(), centerY - halfItem, mDividerPaint);
        canvas.drawLine(0, centerY + halfItem, getWidth(), centerY + halfItem, mDividerPaint);
        int size = mItems.size();
        if (size == 0) {
            return;
        }
        // Math.floor rather than a cast, so negative loop offsets still pick the row above: -35 px
        // with 70 px rows gives base -1 and fraction 35.
        int base = (int) Math.floor((float) mScrollY / mItemHeight);
        float fraction = mScrollY - (float) base * mItemHeight;
        // Enough rows on each side to cover half the height, plus one for the partly visible row
        // at the edge.
        int half = (int) Math.ceil(getHeight() / 2f / mItemHeight) + 1;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float x = getWidth() / 2f;
        for (int k = -half; k <= half; k++) {
            int index = base + k;
            if (!mIsLoop && (index < 0 || index >= size)) {
                continue;
            }
            String text = mItems.get(normalize(index));
            float itemCenter = centerY + k * mItemHeight - fraction;
            float distance = Math.abs(itemCenter - centerY) / mItemHeight;
            // setColor also sets the opaque alpha, which undoes the fade left on the shared paint
            // by the previous row.
            if (distance < 0.5f) {
                mTextPaint.setColor(COLOR_SELECTED);
            } else {
                mTextPaint.setColor(COLOR_NORMAL);
                // Alpha falls linearly and reaches 0 at 4.5 rows from centre: at 2 rows the fade
                // is 1 - 2/4.5 ≈ 0.556, giving alpha 141.
                float fade = 1f - distance / (VISIBLE_COUNT / 2f + 1f);
                mTextPaint.setAlpha((int) (255 * Math.max(0f, fade)));
            }
            // Subtracting the mean of ascent and descent centres the glyphs vertically on
            // itemCenter instead of placing the baseline there.
            canvas.drawText(text, x, itemCenter - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mItems.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mFlinging = false;
                mSnapping = false;
                mLastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mLastTouchY - event.getY();
                int delta = (int) dy;
                // Only the whole-pixel part is consumed, so the fractional remainder carries into
                // the next move instead of being lost.
                mLastTouchY -= delta;
                mScrollY = Math.max(minScroll(), Math.min(maxScroll(), mScrollY + delta));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    mFlinging = true;
                    // Negated because a finger moving down gives a positive velocity but must
                    // lower the offset, matching dy above.
                    mScroller.fling(0, mScrollY, 0, -velocity, 0, 0, minScroll(), maxScroll());
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!mFlinging && !mSnapping) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            mScrollY = mScroller.getCurrY();
            postInvalidateOnAnimation();
        }
        // Checked after the offset update, so the final frame is applied before the next phase
        // starts.
        if (mScroller.isFinished()) {
            if (mFlinging) {
                mFlinging = false;
                settle();
            } else {
                mSnapping = false;
                notifySelected();
            }
        }
    }

    /**
     * 对齐到最近的一项
     */
    private void settle() {
        int target = Math.round((float) mScrollY / mItemHeight) * mItemHeight;
        target = Math.max(minScroll(), Math.min(maxScroll(), target));
        if (target == mScrollY) {
            mSnapping = false;
            notifySelected();
            invalidate();
            return;
        }
        mSnapping = true;
        mScroller.startScroll(0, mScrollY, 0, target - mScrollY, SNAP_DURATION);
        postInvalidateOnAnimation();
    }

    private void notifySelected() {
        int position = getSelectedPosition();
        if (position < 0 || position == mLastNotified) {
            return;
        }
        mLastNotified = position;
        if (mListener != null) {
            // The get is in range because getSelectedPosition returns -1 for an empty list and a
            // normalized index otherwise.
            mListener.onItemSelected(position, mItems.get(position));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mScroller.forceFinished(true);
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 滚动停止后回调当前选中项
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int selectedIndex, String item);
    }
}
