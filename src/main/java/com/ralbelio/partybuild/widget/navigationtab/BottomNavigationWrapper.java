/*
 * Builds a row of equal-width tabs in code from a list of TabEntity, each tab a vertical icon over
 * a title, and keeps one tab marked selected. Selection flows both ways with an optional
 * ViewPager: tapping tab i moves the pager to page i without animation, and page changes call
 * setmCurrentPosition. The tab, icon and title lists are parallel by index and match the child
 * order.
 */
package com.ralbelio.partybuild.widget.navigationtab;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbelio.partybuild.R;

/**
 * 主页底部导航栏：每个标签是一个图标加标题，选中的标签显示选中图标和主题色。
 * 点击标签切换关联的 ViewPager，ViewPager 翻页时同步选中状态。
 */
public class BottomNavigationWrapper extends LinearLayout {
    private ViewPager mViewPager;
    private final List<TabEntity> mTabs = new ArrayList<>();
    private final List<ImageView> mIconViews = new ArrayList<>();
    private final List<TextView> mTitleViews = new ArrayList<>();
    /**
     * Last position given to setmCurrentPosition; it becomes the initial selection when tabs are
     * rebuilt with no pager attached.
     */
    private int mCurrentPosition;

    public BottomNavigationWrapper(Context context) {
        this(context, null);
    }

    public BottomNavigationWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 关联 ViewPager：ViewPager 选中页变化时同步底部标签
     */
    public void attachViewPager(ViewPager pager) {
        mViewPager = pager;
        if (pager == null) {
            return;
        }
        // A null pager leaves mViewPager null, so tab taps then change only the highlight.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setmCurrentPosition(position);
            }
        });
    }

    /**
     * 按顺序为每个 TabEntity 建一个标签，第 i 个标签对应 ViewPager 的第 i 页
     */
    public void initTabLayout(List<TabEntity> tabs) {
        // The views and all three lists are cleared together so their indexes stay aligned with
        // child positions.
        removeAllViews();
        mTabs.clear();
        mIconViews.clear();
        mTitleViews.clear();
        if (tabs != null) {
            mTabs.addAll(tabs);
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mTabs.size(); i++) {
            // Copy of i for the click listener, which captures a final value.
            final int index = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, (int) (4 * density), 0, (int) (4 * density));
            // Width 0 with weight 1 splits the bar's width equally: with four tabs, each gets a
            // quarter.
            LayoutParams itemParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

            ImageView icon = new ImageView(getContext());
            int iconSize = (int) (24 * density);
            item.addView(icon, new LayoutParams(iconSize, iconSize));

            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setText(mTabs.get(i).getTabName());
            LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = (int) (2 * density);
            item.addView(title, titleParams);

            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        // The pager's listener also calls setmCurrentPosition when the page
                        // changes; the direct call below covers the case with no pager and a tap
                        // on the page already shown, where no page-selected event arrives.
                        mViewPager.setCurrentItem(index, false);
                    }
                    setmCurrentPosition(index);
                }
            });
            mIconViews.add(icon);
            mTitleViews.add(title);
            addView(item, itemParams);
        }
        // Prefers the pager's current page so the highlight matches what is on screen.
        setmCurrentPosition(mViewPager != null ? mViewPager.getCurrentItem() : mCurrentPosition);
    }

    /**
     * 选中第 position 个标签：选中标签用选中图标和主题色，其余用普通图标和普通颜色
     */
    public void setmCurrentPosition(int position) {
        // A position outside the tab range highlights no tab but is still stored.
        mCurrentPosition = position;
        int selectedColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        int normalColor = ContextCompat.getColor(getContext(), R.color.home_tab_text_normal_color);
        for (int i = 0; i < mTabs.size(); i++) {
            TabEntity tab = mTabs.get(i);
            boolean selected = i == position;
            int drawable = selected ? tab.getSelectedDrawable() : tab.getNormalDrawable();
            // A drawable id of 0 means the field was never set, so the icon is cleared instead of
            // loading resource 0.
            if (drawable != 0) {
                mIconViews.get(i).setImageResource(drawable);
            } else {
                mIconViews.get(i).setImageDrawable(null);
            }
            mTitleViews.get(i).setTextColor(selected ? selectedColor : normalColor);
            // getChildAt(i) is the i-th tab item, because initTabLayout adds only tab items, in
            // list order.
            getChildAt(i).setSelected(selected);
        }
    }

    /**
     * 一个底部标签：标题、普通图标和选中图标
     */
    public static class TabEntity {
        private String tabName;
        private int normalDrawable;
        private int selectedDrawable;

        public TabEntity() {
        }

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public int getNormalDrawable() {
            return normalDrawable;
        }

        public void setNormalDrawable(@DrawableRes int normalDrawable) {
            this.normalDrawable = normalDrawable;
        }

        public int getSelectedDrawable() {
            return selectedDrawable;
        }

        public void setSelectedDrawable(@DrawableRes int selectedDrawable) {
            this.selectedDrawable = selectedDrawable;
        }
    }
}
