// Stand-in for FlycoBanner (com.flyco.banner:FlycoBanner_Lib:2.0.x): a banner with a row of dot indicators.
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.banner.anim.BaseAnimator;

public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends BaseBanner<E, T> {

    private LinearLayout mIndicators;
    private float mIndicatorWidth = 6, mIndicatorHeight = 6, mIndicatorGap = 8, mIndicatorCornerRadius = 3;
    private Class<? extends BaseAnimator> mSelectAnimClass;

    public BaseIndicatorBanner(Context context) {
        super(context);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorWidth(float indicatorWidth) {
        mIndicatorWidth = indicatorWidth;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorHeight(float indicatorHeight) {
        mIndicatorHeight = indicatorHeight;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorGap(float indicatorGap) {
        mIndicatorGap = indicatorGap;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorCornerRadius(float indicatorCornerRadius) {
        mIndicatorCornerRadius = indicatorCornerRadius;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setSelectAnimClass(Class<? extends BaseAnimator> selectAnimClass) {
        mSelectAnimClass = selectAnimClass;
        return (T) this;
    }

    @Override
    public View onCreateIndicator() {
        float d = getResources().getDisplayMetrics().density;
        mIndicators = new LinearLayout(mContext);
        mIndicators.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (mIndicatorWidth * d), (int) (mIndicatorHeight * d));
            lp.leftMargin = i == 0 ? 0 : (int) (mIndicatorGap * d);
            mIndicators.addView(dot, lp);
        }
        return mIndicators;
    }

    @Override
    public void setCurrentIndicator(int position) {
        if (mIndicators == null) return;
        float d = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mIndicators.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setCornerRadius(mIndicatorCornerRadius * d);
            dot.setColor(i == position ? Color.WHITE : Color.parseColor("#88FFFFFF"));
            mIndicators.getChildAt(i).setBackground(dot);
        }
        if (mSelectAnimClass != null && position < mIndicators.getChildCount()) {
            try {
                // Only the newly selected dot is animated. FlycoBanner also animates the
                // previously selected dot, with an unselect animation or with the select animation
                // reversed.
                mSelectAnimClass.newInstance().playOn(mIndicators.getChildAt(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
