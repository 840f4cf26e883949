/*
 * Provides a paged list screen: a refresh layout around a RecyclerView and an empty view, with
 * page bookkeeping shared with subclasses. Pull-down and pull-up each lead to one of two actions.
 * reload resets the page count, clears the adapter and asks for page 1, while loadNextPage asks
 * for the page after mPageIndex; reverse layout swaps which gesture does which. Subclasses answer
 * through updateViews, whose super call advances mPageIndex only for a non-empty page. An empty
 * page is therefore asked for again on the next pull-up.
 */
package com.ralbelio.partybuild.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.utils.ConstParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 分页列表页面基类：提供下拉刷新/上拉加载、RecyclerView 与空页面。
 * 子类实现 getData 发出请求（请求码 2 为加载更多、3 为刷新），在请求返回后调用 updateViews，
 * 并在 updateViews 中创建或更新 mListBaseAdapter、切换 mEmptyView。
 * <p>
 * 参数 "needtittlebar" 为 "false" 时隐藏标题栏；"reverseLayout" 为 "true" 时交换下拉与上拉的作用。
 */
public abstract class ListBaseFragment<T> extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Request codes passed through getData so a subclass can tell a page append from a full
     * reload.
     */
    protected static final int LOAD_MORE = 2;
    protected static final int REFREASH = 3;
    /**
     * Rows asked for per page; every getData call from this class uses it.
     */
    public static final int PAGE_SIZE = 15;

    protected RefreshLayout mCanRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected VitoRecycleAdapter mListBaseAdapter;
    protected View mEmptyView;

    // 已加载的页数，下一页为 mPageIndex + 1
    protected int mPageIndex = 0;
    /**
     * Set from the arguments in initContent; when true, pull-down loads the next page and pull-up
     * reloads.
     */
    protected boolean mNeedReverseLayout = false;
    //列表是否自动请求数据
    protected boolean mRefreshAfterInit = true;

    /**
     * 请求第 pageNo 页（从 1 开始），返回后以同一 requestCode 回调
     */
    protected abstract void getData(int pageNo, int pageSize, int requestCode);

    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_list_base, null);
    }

    @Override
    public void findViews() {
        mCanRefreshLayout = ViewFindUtils.find(containerView, R.id.refresh);
        mRecyclerView = ViewFindUtils.find(containerView, R.id.can_content_view);
        mEmptyView = ViewFindUtils.find(containerView, R.id.tv_empty);
    }

    @Override
    public void initHeader() {
    }

    @Override
    public void initContent() {
        Bundle args = getArguments();
        if (args != null) {
            //是否需要标题栏（默认需要）
            String needTittleBar = args.getString(ConstParams.ConstString.LISTBASE_NEED_ACTIONBAR_KEY.getStr());
            // Comparing against the constant means a missing key or a null value keeps the header
            // visible.
            if (ConstParams.ConstString.LISTBASE_NOT_NEED_ACTIONBAR.getStr().equals(needTittleBar)) {
                header.setVisibility(View.GONE);
            }
            //是否需要倒序排列
            String reverse = args.getString(ConstParams.ConstString.LISTBASE_REVERSELAYOUT_KEY.getStr());
            // Any value other than the reverse constant, including a missing key, keeps normal
            // gesture order.
            mNeedReverseLayout = ConstParams.ConstString.LISTBASE_NEED_REVERSELAYOUT.getStr().equals(reverse);
        }
        // autoRefresh 异步触发 onRefresh，子类在 super.initContent() 之后创建的 JsonLoader 届时已就绪
        if (mRefreshAfterInit) {
            // A subclass that sets mRefreshAfterInit to false before this runs must start its
            // first load itself.
            mCanRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void setListener() {
        mCanRefreshLayout.setOnLoadMoreListener(this);
        mCanRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * 子类在得到一页数据后调用（先调 super）：非空页使页数加一
     */
    protected void updateViews(ArrayList<T> datas) {
        if (datas != null && datas.size() > 0) {
            // Example: after pages 1 and 2 come back non-empty, mPageIndex is 2 and the next load
            // asks for page 3; an empty or null page 3 leaves it at 2.
            mPageIndex++;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (mNeedReverseLayout) {
            loadNextPage();
        } else {
            reload();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (mNeedReverseLayout) {
            reload();
        } else {
            loadNextPage();
        }
    }

    /**
     * 清空列表并重新请求第一页
     */
    private void reload() {
        // Posted rather than run inline, so the reset and the request happen after the current
        // refresh callback returns.
        mCanRefreshLayout.getLayout().post(new Runnable() {
            @Override
            public void run() {
                // The index is reset before page 1 is requested, so the first updateViews that
                // follows brings it to 1.
                mPageIndex = 0;
                // The adapter may not exist yet on the first automatic refresh, because subclasses
                // create it in updateViews.
                if (mListBaseAdapter != null) {
                    mListBaseAdapter.clearData();
                    mListBaseAdapter.notifyDataSetChanged();
                }
                getData(mPageIndex + 1, PAGE_SIZE, REFREASH);
            }
        });
    }

    private void loadNextPage() {
        mCanRefreshLayout.getLayout().post(new Runnable() {
            @Override
            public void run() {
                // mPageIndex is read when the runnable runs, so the page only moves ahead after
                // updateViews has counted the previous one.
                getData(mPageIndex + 1, PAGE_SIZE, LOAD_MORE);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
