/*
 * Builds the home tab as a stack of controllers. A header controller sits in the header layout,
 * and an image banner, a scrolling notice and an online-query list are added into the content
 * layout. Pull-to-refresh rebuilds the content controllers and calls onPullDownToRefresh on each.
 * Controllers given this fragment as PullRefreshParentCallBack end the spinner through
 * noticeRefreshViewCompleted. Scroll changes are forwarded to the header controller, and
 * swipe-back and the base header bar are turned off.
 */
package com.ralbelio.partybuild.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.widget.VitoOnChangeScrollView;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.controller.HomeHeaderCtrller;
import com.ralbelio.partybuild.controller.ImageBannerCtrller;
import com.ralbelio.partybuild.controller.QueryOnLineCtrller;
import com.ralbelio.partybuild.controller.ScrollNoticeCtrller;
import com.ralbelio.partybuild.interfaces.PullRefreshParentCallBack;
import com.ralbelio.partybuild.interfaces.PullRefreshSubViewCallBack;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页（底部第一个标签）：标题栏、轮播图、滚动公告、互动交流列表，下拉刷新时重新加载
 */
public class HomeFragment extends BaseFragment implements PullRefreshParentCallBack, OnRefreshListener {

    protected LinearLayout mHeaderLayout;
    protected LinearLayout mContentLayout;
    protected VitoOnChangeScrollView mScrollView;
    protected RefreshLayout mRefreshLayout;

    /**
     * Created once in initContent and reused by every rebuild, because it lives in mHeaderLayout,
     * which initCtrllers never clears.
     */
    HomeHeaderCtrller mHomeHeaderCtrller;
    /**
     * Holds the controllers that receive onPullDownToRefresh; each initCtrllers call refills it,
     * with the header controller first.
     */
    List<PullRefreshSubViewCallBack> mSubViews = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_home, null);
    }

    @Override
    public void findViews() {
        mRefreshLayout = ViewFindUtils.find(containerView, R.id.refresh);
        mScrollView = ViewFindUtils.find(containerView, R.id.refresh_scrollview);
        mHeaderLayout = ViewFindUtils.find(containerView, R.id.ll_header);
        mContentLayout = ViewFindUtils.find(containerView, R.id.ll_content);
    }

    @Override
    public void initHeader() {
        header.setVisibility(View.GONE);
    }

    @Override
    public void initContent() {
        // Must exist before initCtrllers runs, since that method puts it into mSubViews.
        mHomeHeaderCtrller = new HomeHeaderCtrller(getActivity(), mHeaderLayout, this);
        initCtrllers();
    }

    /**
     * 建立主页各块，每块创建时向服务器取数据
     */
    void initCtrllers() {
        // Old views are removed and the list is cleared first, so a refresh does not stack a
        // second banner, notice and list under the first ones.
        mContentLayout.removeAllViews();
        mSubViews.clear();
        mSubViews.add(mHomeHeaderCtrller);
        mSubViews.add(new ImageBannerCtrller(getActivity(), mContentLayout, this));
        mSubViews.add(new ScrollNoticeCtrller(getActivity(), mContentLayout, this));
        // Unlike the banner and notice controllers, this one is not handed this fragment as its
        // parent callback.
        mSubViews.add(new QueryOnLineCtrller(getActivity(), mContentLayout, "ZXZX", R.drawable.dg_49, "互动交流"));
    }

    @Override
    public void setListener() {
        mRefreshLayout.setOnRefreshListener(this);
        mScrollView.setScrollViewListener(new VitoOnChangeScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(VitoOnChangeScrollView scrollView, int x, int y, int oldX, int oldY) {
                mHomeHeaderCtrller.onScrollChanged(scrollView, x, y, oldX, oldY);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Each refresh first rebuilds the content controllers, so the loop below reaches the new
        // instances plus the reused header controller.
        initCtrllers();
        for (PullRefreshSubViewCallBack subView : mSubViews) {
            subView.onPullDownToRefresh();
        }
    }

    @Override
    public void noticeRefreshViewCompleted() {
        // A call from any one controller ends the spinner; the fragment does not wait for the
        // others.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
