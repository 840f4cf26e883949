/*
 * Shows the member evaluation ranking for one year: a paged list of rows, plus a header row
 * holding the current user's own position. Both requests go through one JsonLoader and are told
 * apart by request code. QUERY_MY_RANKING fills the four own-position text views, while REFREASH
 * and LOAD_MORE feed the list through updateViews. mPageIndex counts the non-empty pages appended
 * so far, so a refresh clears the adapter and resets it to zero, and a load-more asks for the page
 * after it. evaYear starts as "当前"; a "timeCallback" event replaces it and reloads both requests
 * from page one. The arguments can also swap the pull gestures through mNeedReverseLayout.
 */
package com.ralbelio.partybuild.fragments.ranking;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralbelio.base.action.Action;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.jsonbean.VitoListJsonTempBean;
import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.viewholder.VitoSpaceItemDecoration;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.Util;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.adapter.RecycleAdapters.MyRankingListAdapter;
import com.ralbelio.partybuild.data.InteractionTypeBean;
import com.ralbelio.partybuild.data.MyRankingBean;
import com.ralbelio.partybuild.data.RankingListBean;
import com.ralbelio.partybuild.utils.ConstParams;
import com.ralbelio.partybuild.widget.MyPopupWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 党员排名
 */
public class MyRankingListFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Rows asked for in each list request.
     */
    public static final int PAGE_SIZE = 15;

    private static final int QUERY_EVA_YEAR = 1001;
    /**
     * Request code for the own-position query; it must differ from REFREASH and LOAD_MORE so the
     * success switch can route the reply.
     */
    private static final int QUERY_MY_RANKING = 1002;

    protected RefreshLayout mCanRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected VitoRecycleAdapter mListBaseAdapter;
    protected View mEmptyView;

    protected String mNeedTittleBar;
    protected String mRefreshType;
    protected boolean mNeedReverseLayout;

    /**
     * Next page requested is mPageIndex + 1, so pages are 1-based: after two non-empty pages it is
     * 2 and load-more asks for pageNo 3.
     */
    protected int mPageIndex = 0;

    protected static final int REFREASH = 1003;
    protected static final int LOAD_MORE = 1004;

    protected String showNo;

    private JsonLoader mJsonLoader;
    private MyPopupWindow mPopupWindow;
    private List<InteractionTypeBean> mYearsList;

    /**
     * When true, initContent starts a refresh so the first page loads without a gesture.
     */
    protected boolean mRefreshAfterInit = true;

    private TextView mTvName;
    private TextView mTvDeptName;
    private TextView mTvNum;
    private TextView mTvScore;
    /**
     * Sent as "evaYear" by both requests until a "timeCallback" event replaces it.
     */
    private String evaYear = "当前";

    @Override
    public View getContentView() {
        return View.inflate(mContext, R.layout.fg_my_ranking_list, null);
    }

    @Override
    public void findViews() {
        // initContent and setListener use these views, so they must be found first.
        mCanRefreshLayout = (RefreshLayout) ViewFindUtils.find(containerView, R.id.refresh);
        mRecyclerView = (RecyclerView) ViewFindUtils.find(containerView, R.id.can_content_view);
        mEmptyView = ViewFindUtils.find(containerView, R.id.tv_empty);

        mTvName = (TextView) ViewFindUtils.find(containerView, R.id.tv_name);
        mTvDeptName = (TextView) ViewFindUtils.find(containerView, R.id.tv_dept_name);
        mTvNum = (TextView) ViewFindUtils.find(containerView, R.id.tv_num);
        mTvScore = (TextView) ViewFindUtils.find(containerView, R.id.tv_score);
    }

    @Override
    public void initHeader() {
        // Hidden by default; initContent shows it again when the arguments ask for a title bar.
        header.setVisibility(View.GONE);
    }

    @Override
    public void initContent() {
        mJsonLoader = new JsonLoader(mContext, this);
        Bundle args = getArguments();
        if (args != null) {
            mRefreshType = args.getString(ConstParams.ConstString.PULL_TO_REFRESH_TYPE_KEY.getStr());
            //是否需要actionBar
            mNeedTittleBar = args.getString(ConstParams.ConstString.LISTBASE_NEED_ACTIONBAR_KEY.getStr());
            // A missing key or the "need" value shows the header, the "not need" value hides it,
            // and any other value leaves it as it was.
            if (mNeedTittleBar == null || mNeedTittleBar.equals(ConstParams.ConstString.LISTBASE_NEED_ACTIONBAR.getStr())) {
                header.setVisibility(View.VISIBLE);
            } else if (mNeedTittleBar.equals(ConstParams.ConstString.LISTBASE_NOT_NEED_ACTIONBAR.getStr())) {
                header.setVisibility(View.GONE);
            }

            //是否需要倒序排列
            String reverse = args.getString(ConstParams.ConstString.LISTBASE_REVERSELAYOUT_KEY.getStr());
            // A missing key or the "not need" value keeps normal order; only the "need" value
            // turns on reverse mode; any other value leaves the field at false.
            if (reverse == null || reverse.equals(ConstParams.ConstString.LISTBASE_NOT_NEED_REVERSELAYOUT.getStr())) {
                mNeedReverseLayout = false;
            } else if (reverse.equals(ConstParams.ConstString.LISTBASE_NEED_REVERSELAYOUT.getStr())) {
                mNeedReverseLayout = true;
            }
        }
        // The own-position row is requested here, and again when a year change arrives through the
        // event bus.
        getMyPositionData();
        // mRefreshAfterInit is true unless changed, so a first list load normally starts from
        // here.
        if (mRefreshAfterInit)
            mCanRefreshLayout.autoRefresh();
    }

    @Override
    public void setListener() {
        // This fragment handles both pull gestures itself.
        mCanRefreshLayout.setOnLoadMoreListener(this);
        mCanRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onJsonDataGetSuccess(Object response, int requestCode) {
        super.onJsonDataGetSuccess(response, requestCode);
        VitoJsonTemplateBean result = (VitoJsonTemplateBean) response;
        // A code of 0 means success; on any other code only the toast and the closing of the list
        // indicators happen.
        if (result.getCode() == 0) {
            switch (requestCode) {
                case QUERY_MY_RANKING:
                    // The cast matches the TypeReference that getMyPositionData gives for this
                    // request code.
                    MyRankingBean rbean = (MyRankingBean) result.getData();
                    // With no row the toast is shown and the four text views keep their previous
                    // text.
                    if (rbean != null) {
                        // String.valueOf turns the values into text, since a bare int passed to
                        // setText would be read as a string resource id.
                        mTvNum.setText(String.valueOf(rbean.getRownum()));
                        mTvDeptName.setText(rbean.getDept_name());
                        mTvName.setText(rbean.getUsername());
                        mTvScore.setText(String.valueOf(rbean.getEvascore()));
                    } else {
                        ToastShow.toastShort("没有本人排名数据");
                    }
                    break;
                case REFREASH:
                case LOAD_MORE:
                    mCanRefreshLayout.finishLoadMore();
                    mCanRefreshLayout.finishRefresh();
                    VitoListJsonTempBean<RankingListBean> data = (VitoListJsonTempBean<RankingListBean>) result.getData();
                    // Without data or rows, updateViews is skipped, so the page index does not
                    // advance and the empty view is left as it was.
                    if (data != null && data.getRows() != null) {
                        ArrayList<RankingListBean> datalist = data.getRows();
                        updateViews(datalist);
                    }

                    break;
            }
        } else {
            ToastShow.toastShow(result.getMsg(), Toast.LENGTH_SHORT);
            // A failed own-position query only shows the toast; the list indicators are closed
            // only for list requests.
            switch (requestCode) {
                case REFREASH:
                case LOAD_MORE:
                    mCanRefreshLayout.finishLoadMore(false);
                    mCanRefreshLayout.finishRefresh(false);
                    break;
            }
        }
    }

    /**
     * Rows from a list request; null or empty batches still reach the adapter steps below.
     */
    private void updateViews(ArrayList<RankingListBean> datas) {
        if (datas != null && datas.size() > 0) {
            // Only a non-empty batch advances the page, so an empty page 3 leaves mPageIndex at 2
            // and the next load-more asks for page 3 again.
            mPageIndex++;
        }
        if (mListBaseAdapter == null) {

            // The adapter, layout manager and zero-dp item decoration are set up once, on the
            // first batch; adding the decoration on every batch would stack copies of it.
            mListBaseAdapter = new MyRankingListAdapter(datas,
                    getActivity(), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = (int) (v.getTag());
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mRecyclerView.addItemDecoration(new VitoSpaceItemDecoration(R.color.transparent, Util.dpToPx(getResources(), 0)));
            mRecyclerView.setAdapter(mListBaseAdapter);
        } else {
            mListBaseAdapter.addData(datas);
            mListBaseAdapter.notifyDataSetChanged();
        }
        // The empty view is shown whenever the adapter holds no rows.
        if (mListBaseAdapter.getItemCount() == 0 || mListBaseAdapter == null) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String msgStr, int requestCode) {
        super.onJsonDataGetFailed(errorCode, msgStr, requestCode);
        ToastShow.toastShow(msgStr, Toast.LENGTH_SHORT);
        // Closes both indicators whatever request failed, including the own-position query.
        mCanRefreshLayout.finishLoadMore(false);
        mCanRefreshLayout.finishRefresh(false);
    }

    @Override
    public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
        // In reverse mode the gestures swap roles: load-more does the full reload from page one as
        // REFREASH, and refresh fetches the next page.
        if (mNeedReverseLayout) {
            // Posting to the layout's view runs the reload on the UI thread after this listener
            // call returns.
            mCanRefreshLayout.getLayout().post(new Runnable() {
                @Override
                public void run() {
                    mPageIndex = 0;
                    Log.i("ch", "adapter.........");
                    if (mListBaseAdapter != null) {
                        mListBaseAdapter.clearData();
                        mListBaseAdapter.notifyDataSetChanged();
                    }
                    // mPageIndex was just reset, so this asks for page 1.
                    getData(mPageIndex + 1, PAGE_SIZE, REFREASH);
                }
            });
        } else {
            mCanRefreshLayout.getLayout().post(new Runnable() {
                @Override
                public void run() {
                    getData(mPageIndex + 1, PAGE_SIZE, LOAD_MORE);
                }
            });
        }

    }


    /**
     * Sends the year and page values as strings by POST, and the reply is parsed into a list
     * template of RankingListBean rows.
     */
    private void getData(int pageIndex, int pageSize, final int requestCode) {

        RequestVo rv = new RequestVo();
        String url = "http://203.0.113.10:8092/pbbase.web/pbbase/evaluation/EvaSummaryAndDeatil/queryMemEvaSummaryByPage.htm";
        rv.requestUrl = url;
        rv.requestDataMap = new HashMap<String, Object>();
        rv.requestDataMap.put("evaYear", evaYear);//年度
        rv.requestDataMap.put("pageNo", pageIndex + "");
        rv.requestDataMap.put("pageSize", pageSize + "");
        Log.d("ch", "rv.requestUrl : " + rv.requestUrl);
        mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<RankingListBean>>>() {
        }, JsonLoader.MethodType.MethodType_Post, requestCode);
    }

    /**
     * Sends only the year; the reply is parsed into a single MyRankingBean and routed by
     * QUERY_MY_RANKING.
     */
    private void getMyPositionData() {
        RequestVo rv = new RequestVo();
        String url = "http://203.0.113.10:8092/pbbase.web/pbbase/evaluation/EvaSummaryAndDeatil/queryMemEvaSummaryOfMyPosion.htm";
        rv.requestUrl = url;
        rv.requestDataMap = new HashMap<String, Object>();
        rv.requestDataMap.put("evaYear", evaYear);//年度
        Log.d("ch", "rv.requestUrl : " + rv.requestUrl);
        mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<MyRankingBean>>() {
        }, JsonLoader.MethodType.MethodType_Post, QUERY_MY_RANKING);
    }

    @Override
    public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
        if (mNeedReverseLayout) {
            mCanRefreshLayout.getLayout().post(new Runnable() {
                @Override
                public void run() {
                    getData(mPageIndex + 1, PAGE_SIZE, LOAD_MORE);
                }
            });
        } else {

            mCanRefreshLayout.getLayout().post(new Runnable() {
                @Override
                public void run() {
                    // Also resets showNo before the list is cleared.
                    showNo = "";
                    mPageIndex = 0;
                    Log.i("ch", "adapter.........");
                    if (mListBaseAdapter != null) {
                        mListBaseAdapter.clearData();
                        mListBaseAdapter.notifyDataSetChanged();
                    }
                    // mPageIndex is now 0, so the request is for page 1.
                    getData(mPageIndex + 1, PAGE_SIZE, REFREASH);
                }
            });
        }
    }


    /**
     * A "timeCallback" action carries the new year in getContentName; the own-position query is
     * re-sent and the list is cleared and reloaded from page 1 directly, without going through the
     * refresh layout.
     */
    public synchronized void onEventMainThread(Action action) {
        // The null check and the literal-first equals keep a null action or action type from
        // throwing.
        if (action != null && "timeCallback".equals(action.getmActionType())) {
            evaYear = action.getContentName();
            getMyPositionData();
            mPageIndex = 0;
            Log.i("ch", "adapter.........");
            if (mListBaseAdapter != null) {
                mListBaseAdapter.clearData();
                mListBaseAdapter.notifyDataSetChanged();
            }
            getData(mPageIndex + 1, PAGE_SIZE, REFREASH);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so year changes reach this fragment only
        // while it is resumed; the isRegistered checks avoid a double registration, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onBackPressed() {
        // Always returns false.
        return false;
    }

}
