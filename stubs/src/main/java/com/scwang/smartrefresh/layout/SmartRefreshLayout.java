// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout:1.1.x): a FrameLayout that runs
// refresh/load-more through its listeners (autoRefresh, autoLoadMore, pull gestures, scrolling a RecyclerView to its end)
// and lets the app finish them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_NONE = 0, STATE_REFRESHING = 1, STATE_LOADING = 2, STATE_TWO_LEVEL = 3;

    private int mState = STATE_NONE;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnMultiPurposeListener mMultiPurposeListener;

    private View mHeader;
    private View mContent;
    private View mScrollable;
    private int mOffset;
    private float mTouchY;
    private boolean mDragging;
    private boolean mPullDown;
    private final int mTouchSlop;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    private void findParts() {
        // With no RefreshHeader child this stub keeps no header, while SmartRefreshLayout adds a
        // default header when none is given.
        mHeader = null;
        mContent = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                if (mHeader == null) mHeader = child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        View scrollable = mContent == null ? null : findScrollable(mContent);
        if (scrollable != mScrollable && scrollable instanceof RecyclerView) {
            ((RecyclerView) scrollable).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && mEnableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            });
        }
        mScrollable = scrollable;
    }

    private static View findScrollable(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof android.support.v4.widget.NestedScrollView || view instanceof android.webkit.WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private int headerHeight() {
        int h = mHeader == null ? 0 : mHeader.getMeasuredHeight();
        return h > 0 ? h : (int) (100 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    private void applyOffset() {
        // Without a header view there is nothing to reveal, so the content only follows a finger.
        int offset = mHeader == null && !mDragging ? 0 : mOffset;
        if (mHeader != null) mHeader.setTranslationY(offset - mHeader.getMeasuredHeight());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader) child.setTranslationY(offset);
        }
    }

    /**
     * Every move, including release, auto-refresh and finish, jumps straight to the new offset in
     * this stub; SmartRefreshLayout animates the header and content toward it.
     */
    private void moveSpinner(int offset, boolean dragging) {
        mOffset = offset;
        applyOffset();
        if (offset >= 0 && mMultiPurposeListener != null) {
            int hh = headerHeight();
            mMultiPurposeListener.onHeaderMoving((RefreshHeader) (mHeader instanceof RefreshHeader ? mHeader : null),
                    dragging, offset / (float) hh, offset, hh, (int) (hh * 2.5f));
        }
    }

    // ---- gestures ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContent == null) findParts();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return startDragIfNeeded(ev.getY() - mTouchY);
        }
        return false;
    }

    private boolean startDragIfNeeded(float dy) {
        if (mDragging || mState != STATE_NONE) return mDragging;
        if (dy > mTouchSlop && mEnableRefresh && (mScrollable == null || !mScrollable.canScrollVertically(-1))) {
            mDragging = true;
            mPullDown = true;
        } else if (dy < -mTouchSlop && mEnableLoadMore && (mScrollable == null || !mScrollable.canScrollVertically(1))) {
            mDragging = true;
            mPullDown = false;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                return mState == STATE_NONE && (mEnableRefresh || mEnableLoadMore);
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mTouchY;
                if (!startDragIfNeeded(dy)) return true;
                int offset = (int) (dy * 0.5f);
                moveSpinner(mPullDown ? Math.max(0, offset) : Math.min(0, offset), true);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    releaseDrag();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void releaseDrag() {
        int hh = headerHeight();
        if (mPullDown) {
            if (mHeader instanceof TwoLevelHeader && mOffset >= hh * TwoLevelHeader.FLOOR_RAGE
                    && ((TwoLevelHeader) mHeader).getOnTwoLevelListener() != null) {
                OnTwoLevelListener listener = ((TwoLevelHeader) mHeader).getOnTwoLevelListener();
                if (listener.onTwoLevel(this)) {
                    mState = STATE_TWO_LEVEL;
                    moveSpinner(getHeight(), false);
                    return;
                }
                moveSpinner(0, false);
            } else if (mOffset >= hh) {
                mState = STATE_REFRESHING;
                moveSpinner(hh, false);
                notifyRefresh();
            } else {
                moveSpinner(0, false);
            }
        } else {
            boolean load = -mOffset >= hh / 2;
            moveSpinner(0, false);
            if (load) {
                mState = STATE_LOADING;
                notifyLoadMore();
            }
        }
    }

    // ---- RefreshLayout ----

    private void notifyRefresh() {
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        if (mMultiPurposeListener != null) mMultiPurposeListener.onRefresh(this);
    }

    private void notifyLoadMore() {
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
        if (mMultiPurposeListener != null) mMultiPurposeListener.onLoadMore(this);
    }

    @Override
    public boolean autoRefresh() {
        if (mState != STATE_NONE || !mEnableRefresh) return false;
        mState = STATE_REFRESHING;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState != STATE_REFRESHING) return;
                moveSpinner(headerHeight(), false);
                notifyRefresh();
            }
        });
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != STATE_NONE || !mEnableLoadMore) return false;
        mState = STATE_LOADING;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_LOADING) notifyLoadMore();
            }
        });
        return true;
    }

    private RefreshLayout finish(final int state, int delayed) {
        Runnable end = new Runnable() {
            @Override
            public void run() {
                if (mState == state) {
                    mState = STATE_NONE;
                    moveSpinner(0, false);
                }
            }
        };
        if (delayed > 0) mHandler.postDelayed(end, delayed);
        else end.run();
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finish(STATE_REFRESHING, 0);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finish(STATE_REFRESHING, 0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finish(STATE_REFRESHING, delayed);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finish(STATE_LOADING, 0);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finish(STATE_LOADING, 0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finish(STATE_LOADING, delayed);
    }

    /** Called by {@link TwoLevelHeader#finishTwoLevel()}. */
    public void closeTwoLevel() {
        finish(STATE_TWO_LEVEL, 0);
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    public boolean isLoading() {
        return mState == STATE_LOADING;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // Turns load-more on even when the listener is null, as long as setEnableLoadMore was
        // never called; SmartRefreshLayout turns it on only for a non-null listener.
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }
}
