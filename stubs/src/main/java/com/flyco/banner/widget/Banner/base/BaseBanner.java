// Stand-in for FlycoBanner (com.flyco.banner:FlycoBanner_Lib:2.0.x): a ViewPager of items built by onCreateItemView,
// with a bottom bar (title + indicator) and automatic scrolling while attached.
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    protected Context mContext;
    protected List<E> mDatas = new ArrayList<>();
    protected ViewPager mViewPager;
    protected LinearLayout mLlBottomBar;
    protected TextView mTvTitle;
    protected int mCurrentPositon;
    private Class<? extends ViewPager.PageTransformer> mTransformerClass;
    private OnItemClickL mOnItemClickL;
    private long mPeriod = 5000;
    private boolean mScrolling;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (!mScrolling || mDatas.size() < 2) return;
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
            mHandler.postDelayed(this, mPeriod);
        }
    };

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Of the XML attributes, only layout_height is read here. FlycoBanner also reads its own
     * banner attributes, such as scroll period, looping and bar and title styling; this stub
     * ignores them, so the period stays 5000 ms.
     */
    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        // The pager takes the height the banner is declared with, which holds even when the banner
        // is inflated without a parent and added with default layout params.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_height});
        int height = a.getLayoutDimension(0, LayoutParams.MATCH_PARENT);
        a.recycle();
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        mLlBottomBar = new LinearLayout(context);
        mLlBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mLlBottomBar.setBackgroundColor(Color.parseColor("#00000000"));
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mLlBottomBar, barParams);
        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.WHITE);
        mTvTitle.setSingleLine(true);
        mLlBottomBar.addView(mTvTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPositon = position;
                setCurrentIndicator(position);
                onTitleSlect(mTvTitle, position);
            }
        });
    }

    /** The view of the item at {@code position}. */
    public abstract View onCreateItemView(int position);

    /** The indicator shown at the end of the bottom bar. */
    public abstract View onCreateIndicator();

    public abstract void setCurrentIndicator(int position);

    /** Shows the title of the item at {@code position}; the base shows none. */
    public void onTitleSlect(TextView tv, int position) {
    }

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        mDatas = list == null ? new ArrayList<E>() : list;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setTransformerClass(Class<? extends ViewPager.PageTransformer> transformerClass) {
        mTransformerClass = transformerClass;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T barPadding(float left, float top, float right, float bottom) {
        float d = getResources().getDisplayMetrics().density;
        mLlBottomBar.setPadding((int) (left * d), (int) (top * d), (int) (right * d), (int) (bottom * d));
        return (T) this;
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        mOnItemClickL = onItemClickL;
    }

    public void startScroll() {
        // Null data only returns here, while FlycoBanner throws IllegalStateException. In this
        // stub setSource never leaves mDatas null anyway.
        if (mDatas == null) return;
        if (mLlBottomBar.getChildCount() > 1) mLlBottomBar.removeViewAt(1);
        mLlBottomBar.addView(onCreateIndicator());
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View item = onCreateItemView(position);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickL != null) mOnItemClickL.onItemClick(position);
                    }
                });
                container.addView(item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (mTransformerClass != null) {
            try {
                mViewPager.setPageTransformer(true, mTransformerClass.newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mCurrentPositon = 0;
        if (!mDatas.isEmpty()) {
            setCurrentIndicator(0);
            onTitleSlect(mTvTitle, 0);
        }
        mScrolling = true;
        mHandler.removeCallbacks(mScrollTask);
        if (isAttachedToWindow()) mHandler.postDelayed(mScrollTask, mPeriod);
    }

    public void pauseScroll() {
        mScrolling = false;
        mHandler.removeCallbacks(mScrollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScrolling) {
            mHandler.removeCallbacks(mScrollTask);
            mHandler.postDelayed(mScrollTask, mPeriod);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mScrollTask);
    }

    public interface OnItemClickL {
        void onItemClick(int position);
    }
}
