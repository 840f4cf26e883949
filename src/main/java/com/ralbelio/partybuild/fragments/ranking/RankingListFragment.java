/*
 * Shows a paged ranking list fetched from the server, with pull-to-refresh and load-more, plus one
 * row showing the viewer's own position. initContent reads layout options from the arguments,
 * requests the own-position row and starts an automatic refresh. The gesture callbacks post
 * getData onto the layout, and JsonLoader answers through onJsonDataGetSuccess or
 * onJsonDataGetFailed, keyed by the operation code sent with each request. mPageIndex counts the
 * pages received, and evaYear is the year sent with both requests. A timeCallback event from the
 * bus replaces evaYear, clears the list and reloads both, but only while the fragment is resumed.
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
import com.ralbelio.partybuild.adapter.RecycleAdapters.RankingListAdapter;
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

public class RankingListFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Rows asked for per page; sent as pageSize with every list request.
     */
    public static final int PAGE_SIZE = 15;

    /**
     * Operation codes passed to JsonLoader.load and handed back in the callbacks, so all four must
     * stay distinct; LOAD_MORE and REFREASH share one handling branch.
     */
    protected static final int LOAD_MORE = 1004; //加载
    protected static final int REFREASH = 1003;//刷新

    private static final int QUERY_EVA_YEAR = 1001;
    /**
     * Tags the own-position request so its reply is parsed as a MyRankingBean and fills the three
     * header text views.
     */
    private static final int QUERY_MY_RANKING = 1002;

    /**
     * Pages received so far; each request asks for mPageIndex + 1, so after a reset to 0 the next
     * pageNo is 1, and after two non-empty pages load-more asks for page 3.
     */
    protected int mPageIndex = 0;

    /**
     * 可刷新View
     */
    protected RefreshLayout mCanRefreshLayout;

    /**
     * 是否需要Title
     */
    protected String mNeedTittleBar;

    /**
     * 是否需要反向显示
     */
    protected boolean mNeedReverseLayout;

    /**
     * 列表View
     */
    protected RecyclerView mRecyclerView;

    /**
     * EmptyView
     */
    protected View mEmptyView;

    /**
     * 列表适配器
     */
    protected VitoRecycleAdapter mListBaseAdapter;

    /**
     * 刷新类型
     */
    protected String mRefreshType;

    /**
     * 初始化后是否自动刷新
     */
    protected boolean mRefreshAfterInit = true;


    protected String showNo;
    private MyPopupWindow mPopupWindow;
    private TextView mTvNum;
    private TextView mTvName;
    private TextView mTvScore;

    /**
     * Year value sent as evaYear with both requests; starts as a fixed default label and is
     * replaced by the content name of each timeCallback event.
     */
    private String evaYear ="当前";

    /**
     * Neither mYearsList nor mPopupWindow is read or written anywhere in this class.
     */
    private List<InteractionTypeBean> mYearsList;


    @Override
    public View getContentView() {
        return View.inflate(mContext, R.layout.fg_ranking_list, null);
    }

    @Override
    public void findViews() {
        // All lookups go through containerView, so this needs the inflated content layout; the
        // refresh layout and list found here are used by every later callback.
        mCanRefreshLayout = (RefreshLayout) ViewFindUtils.find(containerView,R.id.refresh);
        mRecyclerView = (RecyclerView) ViewFindUtils.find(containerView, R.id.can_content_view);
        mEmptyView = ViewFindUtils.find(containerView, R.id.tv_empty);
        mTvName = (TextView) ViewFindUtils.find(containerView, R.id.tv_name);
        mTvNum = (TextView) ViewFindUtils.find(containerView, R.id.tv_num);
        mTvScore = (TextView) ViewFindUtils.find(containerView, R.id.tv_score);
    }

    @Override
    public void initHeader() {
        // Hidden by default; initContent shows it again when the title option is missing or asks
        // for it.
        header.setVisibility(View.GONE);
    }

    private JsonLoader mJsonLoader;
    @Override
    public void initContent() {
        // JsonLoader 初始化
        mJsonLoader = new JsonLoader(mContext, this);

        Bundle bundle = getArguments();
        if (bundle != null) {

            //获取刷新类型参数
            mRefreshType = bundle.getString(ConstParams.ConstString.PULL_TO_REFRESH_TYPE_KEY.getStr());
            // Title设置
            mNeedTittleBar = bundle.getString(ConstParams.ConstString.LISTBASE_NEED_ACTIONBAR_KEY.getStr());
            // A missing title option shows the header, and a value matching neither constant
            // leaves it hidden as initHeader set it.
            if (mNeedTittleBar == null || mNeedTittleBar.equals(ConstParams.ConstString.LISTBASE_NEED_ACTIONBAR.getStr())) {
                header.setVisibility(View.VISIBLE);
            } else if (mNeedTittleBar.equals(ConstParams.ConstString.LISTBASE_NOT_NEED_ACTIONBAR.getStr())) {
                header.setVisibility(View.GONE);
            }

            // 是否反向显示
            String noReverse = bundle.getString(ConstParams.ConstString.LISTBASE_REVERSELAYOUT_KEY.getStr());
            // A missing value keeps normal order, and an unrecognised one leaves the field at its
            // default of false. Reverse mode swaps which gesture restarts from page 1.
            if (noReverse == null || noReverse.equals(ConstParams.ConstString.LISTBASE_NOT_NEED_REVERSELAYOUT.getStr())) {
                mNeedReverseLayout = false;
            } else if (noReverse.equals(ConstParams.ConstString.LISTBASE_NEED_REVERSELAYOUT.getStr())) {
                mNeedReverseLayout = true;
            }
        }

        // The my-position row is loaded here, and again when a year event arrives.
        getMyPositionData();

        // 是否需要刷新数据
        if (mRefreshAfterInit) {
            // In SmartRefreshLayout, autoRefresh plays the refresh animation and calls the
            // registered refresh listener, so the first page request comes from onRefresh.
            mCanRefreshLayout.autoRefresh();
        }

    }

    @Override
    public void setListener() {
        // Both gestures come back to this fragment; which one reloads from page 1 depends on
        // mNeedReverseLayout.
        mCanRefreshLayout.setOnLoadMoreListener(this);
        mCanRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onJsonDataGetSuccess(Object result, int operationType) {
        super.onJsonDataGetSuccess(result, operationType);
        VitoJsonTemplateBean jsonData = (VitoJsonTemplateBean) result;
        // A non-zero code goes to the else branch below, which shows the server message and, for
        // list requests, marks the spinners as failed.
        if (jsonData.getCode() == 0) {
            switch (operationType) {
                case QUERY_EVA_YEAR:
                    break;

                case QUERY_MY_RANKING:
                   // The payload type comes from the TypeReference passed in getMyPositionData, so
                   // this cast holds only for replies tagged QUERY_MY_RANKING.
                   MyRankingBean myRankingBean = (MyRankingBean) jsonData.getData();
                   if (myRankingBean!=null){
                       mTvNum.setText(String.valueOf(myRankingBean.getRownum()));
                       mTvName.setText(myRankingBean.getDept_name());
                       mTvScore.setText(String.valueOf(myRankingBean.getEvascore()));
                   }else {
                       // A success reply with no payload leaves the previous row's text on screen
                       // and only shows a toast.
                       ToastShow.toastShort("没有本支部排名数据");
                   }
                    break;
                case REFREASH:
                case LOAD_MORE:
                    // Both spinners are stopped whichever gesture started the request, because one
                    // branch serves both operation codes.
                    mCanRefreshLayout.finishLoadMore();
                    mCanRefreshLayout.finishRefresh();
                    VitoListJsonTempBean listjsonData = (VitoListJsonTempBean) jsonData.getData();

                    // Rows are handed on only when present; an empty list still goes to
                    // updateViews, which then leaves mPageIndex unchanged.
                    if (null != listjsonData && null != listjsonData.getRows()) {
                        updateViews(listjsonData.getRows());
                    }
                    break;


                default:
                    break;
            }

        } else {

            ToastShow.toastShow(jsonData.getMsg(), Toast.LENGTH_SHORT);
            // Only list requests have a spinner running; passing false marks the refresh or load
            // as failed.
            if(operationType==REFREASH||operationType==LOAD_MORE){

                mCanRefreshLayout.finishLoadMore(false);
                mCanRefreshLayout.finishRefresh(false);
            }
        }


    }

    /**
     * Builds the adapter and list layout from the first page received and appends to it
     * afterwards, so the reset paths clear this adapter rather than replacing it.
     */
    private void updateViews(ArrayList<RankingListBean> data) {
        if (data != null && data.size() > 0) {
            // The counter moves only on a non-empty page, so repeated load-more past the end keeps
            // asking for the same page number.
            mPageIndex++;
        }

        // The first page becomes the adapter's initial data, and the vertical layout and
        // zero-height spacing are attached this once.
        if (mListBaseAdapter == null) {


            mListBaseAdapter = new RankingListAdapter(data, getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int itemPoion;
                    itemPoion = (int) v.getTag();
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mRecyclerView.addItemDecoration(new VitoSpaceItemDecoration(R.color.transparent, Util.dpToPx(getResources(), 0)));
            mRecyclerView.setAdapter(mListBaseAdapter);

        } else {
            // Later pages, including page 1 after a reset, are appended to the adapter that
            // onRefresh, onLoadMore or the year event cleared.
            mListBaseAdapter.addData(data);
            mListBaseAdapter.notifyDataSetChanged();
        }
        // Shows the empty view when the adapter holds no rows after this update, for example when
        // page 1 for a newly chosen year comes back empty.
        if (mListBaseAdapter.getItemCount() == 0 || mListBaseAdapter==null) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String msg, int requestCode) {
        super.onJsonDataGetFailed(errorCode, msg, requestCode);
        ToastShow.toastShow(msg, Toast.LENGTH_SHORT);
        mCanRefreshLayout.finishLoadMore(false);
        mCanRefreshLayout.finishRefresh(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // In reverse mode, pulling up restarts the list: the counter is reset and the adapter
        // cleared before page 1 is requested as REFREASH.
        if (mNeedReverseLayout) {
            // Posting to the layout queues the work on the UI thread to run after the current
            // gesture callback returns.
            mCanRefreshLayout.getLayout().post(new Runnable() {
                @Override
                public void run() {
                    mPageIndex = 0;
                    Log.i("ch", "adapter.........");
                    if (mListBaseAdapter != null) {

                        mListBaseAdapter.clearData();
                        mListBaseAdapter.notifyDataSetChanged();

                    }
                    getData(mPageIndex + 1, PAGE_SIZE, REFREASH);

                }
            });
        } else {
            mCanRefreshLayout.getLayout().post(new Runnable() {
                @Override
                public void run() {
                    // In normal mode this asks for the page after the last one received, e.g.
                    // mPageIndex 2 gives pageNo 3.
                    getData(mPageIndex + 1, PAGE_SIZE, LOAD_MORE);

                }
            });
        }

    }

    /**
     * Builds and sends one list page request; evaYear is read when the request is built, so a year
     * change must assign it before calling this.
     */
    private void getData(int mCurrentPage, int pageCount, int operationType) {
        RequestVo mRequestVo = new RequestVo();
        mRequestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/evaluation/EvaSummaryAndDeatil/queryEvaSummaryByPage.htm";

        mRequestVo.requestDataMap = new HashMap<>();

        // Every parameter goes into the POST map as a string, so the page numbers are converted
        // with String.valueOf.
        mRequestVo.requestDataMap.put("evaYear", evaYear);

        mRequestVo.requestDataMap.put("pageNo", String.valueOf(mCurrentPage));
        mRequestVo.requestDataMap.put("pageSize", String.valueOf(pageCount));

        Log.d("ch", "rv.requestUrl : " + mRequestVo.requestUrl);
        // This TypeReference makes the loader parse the reply as a list wrapper of RankingListBean
        // rows, which onJsonDataGetSuccess casts back for REFREASH and LOAD_MORE.
        mJsonLoader.load(
                mRequestVo,
                null,
                new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<RankingListBean>>>() {
                },
                JsonLoader.MethodType.MethodType_Post,
                operationType
        );

    }


    /**
     * Requests the single own-position row for the current evaYear; the reply comes back tagged
     * QUERY_MY_RANKING.
     */
    private void getMyPositionData() {

        RequestVo mRequestVo = new RequestVo();
        mRequestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/evaluation/EvaSummaryAndDeatil/queryEvaSummaryOfMyPosion.htm";

        mRequestVo.requestDataMap = new HashMap<>();

        mRequestVo.requestDataMap.put("evaYear", evaYear);

        Log.d("ch", "rv.requestUrl : " + mRequestVo.requestUrl);
        mJsonLoader.load(
                mRequestVo,
                null,
                new TypeReference<VitoJsonTemplateBean<MyRankingBean>>() {
                },
                JsonLoader.MethodType.MethodType_Post,
                QUERY_MY_RANKING
        );



    }




    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (mNeedReverseLayout) {

            mCanRefreshLayout.getLayout().post(new Runnable() {
                @Override
                public void run() {
                    // In reverse mode, pulling down requests the next page under LOAD_MORE and
                    // keeps the rows already shown.
                    getData(mPageIndex + 1, PAGE_SIZE, LOAD_MORE);

                }
            });
        } else {
            mCanRefreshLayout.getLayout().post(new Runnable() {
                @Override
                public void run() {
                    // In normal mode the state is cleared first, so the REFREASH reply lands in an
                    // empty adapter and pageNo restarts at 1.
                    showNo = "";
                    mPageIndex = 0;
                    Log.i("ch", "adapter.........");

                    if (mListBaseAdapter != null) {

                        mListBaseAdapter.clearData();
                        mListBaseAdapter.notifyDataSetChanged();

                    }
                    getData(mPageIndex + 1, PAGE_SIZE, REFREASH);
                }
            });
        }

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Handles year events. It reloads the my-position row and resets the list to page 1. Events
     * arrive only between onResume and onPause.
     */
    public synchronized void onEventMainThread(Action action) {

        // Handles only actions typed timeCallback. The content name becomes the new year before
        // either request is built, so both carry the new value.
        if (action != null && "timeCallback".equals(action.getmActionType())) {
            evaYear = action.getContentName();
            getMyPositionData();
            // This is the same reset as a normal refresh, done directly without a pull gesture.
            mPageIndex = 0;
            Log.i("ch", "adapter.........");
            if (mListBaseAdapter != null) {
                mListBaseAdapter.clearData();
                mListBaseAdapter.notifyDataSetChanged();

            }
            getData(mPageIndex + 1,PAGE_SIZE,REFREASH);//刷新
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The check keeps onResume from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because of this, a year picked while the fragment is paused never reaches it, and
        // evaYear keeps its old value.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
