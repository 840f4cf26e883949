/*
 * Shows the logged-in user's score page: a total with organisation ranking, a pie chart of six
 * score sources with a matching legend, and a paged list of score records. initContent sends three
 * requests through one JsonLoader, tagged 0, 1 and 2, and doThingsByJsonOk branches on that tag.
 * Without a valid login, it posts a ReLogin Action on EventBus instead. The list grows only by
 * load-more: each non-empty page advances mPageIndex, and onLoadMore requests the page it points
 * to, 10 records at a time.
 */
package com.ralbelio.partybuild.fragments;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ralbelio.base.action.Action;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.viewholder.VitoSpaceItemDecoration;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.Util;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.adapter.RecycleAdapters.IntegralListAdapter;
import com.ralbelio.partybuild.data.IntegralDetailBean;
import com.ralbelio.partybuild.data.IntegralInfoBean;
import com.ralbelio.partybuild.data.IntegralListBean;
import com.ralbelio.partybuild.data.IntegralSourceBean;
import com.ralbelio.partybuild.data.PieDataBean;
import com.ralbelio.partybuild.utils.Comments;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

/**
 * Implements OnLoadMoreListener so the refresh layout can ask for further pages; pull-to-refresh
 * is turned off in findViews.
 */
public class MyIntegralFragment extends BaseFragment implements OnLoadMoreListener {

    /**
     * Header texts filled by the type 0 response.
     */
    private TextView tv_all_score, tv_source, tv_ranking;
    /**
     * Chart and legend container filled by the type 1 response.
     */
    private PieChart pc_chart;
    private LinearLayout ll_from;
    /**
     * Shared by all three requests and created in initContent, so no request may run before that.
     */
    private JsonLoader mJsonLoader;
    /**
     * Pie slices in the fixed order the type 1 branch adds them; setData reads their colors by
     * index 0 to 5.
     */
    private ArrayList<PieDataBean> beans = new ArrayList<>();

    //用来承载RecyclerView控件
    protected RecyclerView mRecyclerView;
    //适配器，显示数据
    protected VitoRecycleAdapter mListBaseAdapter;
    //用来上拉加载
    protected RefreshLayout mCanRefreshLayout;
    //分页
    protected int mPageIndex = 1;
    //无数据...
    private View mEmptyView;


    @Override
    public View getContentView() {
        return View.inflate(mContext, R.layout.fg_my_integral, null);
    }

    @Override
    public void findViews() {
        tv_all_score = (TextView) ViewFindUtils.find(rootView, R.id.tv_all_score);
        tv_source = (TextView) ViewFindUtils.find(rootView, R.id.tv_source);
        tv_ranking = (TextView) ViewFindUtils.find(rootView, R.id.tv_ranking);
        pc_chart = (PieChart) ViewFindUtils.find(rootView, R.id.pc_chart);
        ll_from = (LinearLayout) ViewFindUtils.find(rootView, R.id.ll_from);
        // The list, refresh layout and empty view are looked up in containerView, while the score
        // header views come from rootView.
        mRecyclerView = (RecyclerView) ViewFindUtils.find(containerView, R.id.can_content_view);
        mCanRefreshLayout = (RefreshLayout) ViewFindUtils.find(containerView, R.id.refresh);
        mEmptyView = ViewFindUtils.find(containerView, R.id.tv_empty);
        // Only load-more is used, so refresh is turned off; the chart is set up here before any
        // data arrives.
        mCanRefreshLayout.setEnableRefresh(false);
        setChart();
    }

    @Override
    public void initHeader() {
        header.setTitle("我的积分", ContextCompat.getColor(mContext, R.color.black));
    }

    @Override
    public void initContent() {
        // The dialog is hidden by doThingsByJsonOk on the first response handled there, or right
        // away when not logged in.
        showWaitDialog();
        mJsonLoader = new JsonLoader(getActivity(), this);
        // Requests need both login data and isImIsLoginOK; otherwise nothing is sent and an Action
        // of type ReLogin is posted on the default EventBus.
        if(LoginResult.getInstance().getLoginData()!=null && LoginResult.getInstance().isImIsLoginOK()) {
            getMyScoreSimpleInfo();
            getMyScoreSource();
            // The first page uses mPageIndex, which is 1 at this point, with a page size of 10.
            getMyScoreList(mPageIndex, 10);
        }else{
            Action action = new Action();
            action.setmActionType("ReLogin");
            EventBus.getDefault().post(action);
            hideWaitDialog();
        }

    }

    //1、查询我的积分简单信息
    private void getMyScoreSimpleInfo() {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = Comments.QUERYMYSCORESIMPLEINFO;
        // Tag 0 sends the reply to the total-score branch of doThingsByJsonOk.
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<IntegralInfoBean>>() {
        }, null, 0);
    }

    //2、查询我的积分来源信息
    private void getMyScoreSource() {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = Comments.QUERYMYSCOREFROM;
        // Tag 1 sends the reply to the pie chart branch.
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<IntegralSourceBean>>() {
        }, null, 1);
    }

    //3、查询我的积分列表
    private void getMyScoreList(int pageNo, int pageSize) {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = Comments.QUERYSCORELISTBYPAGE;
        // Paging goes as string parameters pageNo and pageSize; tag 2 sends the reply to the list
        // branch.
        HashMap<String, String> requestDataMap = new HashMap<>();
        requestDataMap.put("pageNo", String.valueOf(pageNo));
        requestDataMap.put("pageSize", String.valueOf(pageSize));
        requestVo.requestDataMap = requestDataMap;
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<IntegralDetailBean>>() {
        }, null, 2);
    }

    @Override
    public void doThingsByJsonOk(Object data, int type) {
        super.doThingsByJsonOk(data, type);
        hideWaitDialog();
        // All three replies share the VitoJsonTemplateBean wrapper; code 0 means success, and the
        // type tag decides which payload class getData holds.
        VitoJsonTemplateBean bean = (VitoJsonTemplateBean) data;
        if (bean.getCode() == 0) {
            if (type == 0) {
                IntegralInfoBean integralInfoBean = (IntegralInfoBean) bean.getData();
                if (integralInfoBean != null) {
                    tv_all_score.setText(integralInfoBean.getTotal_score());
                    //在xx党委中的排名：
                    tv_source.setText("在" + integralInfoBean.getOrgcodename() + "中的排名：");

                    float totalCounts = integralInfoBean.getTotalCounts();
                    float rownum = integralInfoBean.getRownum();
                    // The rank is rownum over totalCounts as a float, then truncated to a whole
                    // percent. Example: rownum 5 of 200 gives 0.025, times 100 is 2.5, cast to 2,
                    // shown as 前2%.
                    float rank = rownum / totalCounts;
                    int _rank = (int) (rank * 100);
                    tv_ranking.setText("前" + _rank + "%");
                }
            } else if (type == 1) {
                IntegralSourceBean integralSourceBean = (IntegralSourceBean) bean.getData();
                if (integralSourceBean != null) {
                    // The six sources are added in the fixed order that setData relies on for
                    // colors.
                    beans.add(new PieDataBean("每日登录", integralSourceBean.getLogin_score(), ContextCompat.getColor(mContext, R.color.meiridenglu)));
                    beans.add(new PieDataBean("在线答题", integralSourceBean.getSchool_score(), ContextCompat.getColor(mContext, R.color.zaixiandati)));
                    beans.add(new PieDataBean("党员服务", integralSourceBean.getService_score(), ContextCompat.getColor(mContext, R.color.blue)));
                    beans.add(new PieDataBean("党群互动", integralSourceBean.getInteraction_score(), ContextCompat.getColor(mContext, R.color.dangqunhudong)));
                    beans.add(new PieDataBean("党费缴纳", integralSourceBean.getDues_score(), ContextCompat.getColor(mContext, R.color.dangfeijiaona)));
                    beans.add(new PieDataBean("组织活动", integralSourceBean.getOrg_score(), ContextCompat.getColor(mContext, R.color.zuzhihuodong)));
                    setData(beans);

                    // One legend row per source is inflated from integral_from and appended to
                    // ll_from, with the color swatch, the name and the value truncated to an int.
                    for (int i = 0; i < beans.size(); i++) {
                        PieDataBean pieDataBean = beans.get(i);
                        View view = View.inflate(mContext, R.layout.integral_from, null);
                        TextView tv_bg = (TextView) view.findViewById(R.id.tv_bg);
                        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                        TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
                        tv_bg.setBackgroundColor(pieDataBean.getColor());
                        tv_name.setText(pieDataBean.getName() + "：");
                        tv_value.setText((int) pieDataBean.getValue() + "");
                        ll_from.addView(view);
                    }
                }
            } else if (type == 2) {
                // The load-more and refresh states are closed before the rows are shown, so the
                // footer is released even when the payload is null.
                mCanRefreshLayout.finishLoadMore();
                mCanRefreshLayout.finishRefresh();
                IntegralDetailBean integralDetailBean = (IntegralDetailBean) bean.getData();
                if (integralDetailBean != null) {
                    ArrayList<IntegralListBean> rows = integralDetailBean.getRows();
                    updateViews(rows);
                }
            }

        } else {
            // A non-zero code shows the server message and marks any pending load-more or refresh
            // as failed, for all three request types.
            ToastShow.toastShow(bean.getMsg(), Toast.LENGTH_SHORT);
            mCanRefreshLayout.finishLoadMore(false);
            mCanRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void doThingsByJsonFail(int errorCode, String msg, int requestCode) {
        super.doThingsByJsonFail(errorCode, msg, requestCode);
        ToastShow.toastShow(msg, Toast.LENGTH_SHORT);
        // Only tag 2 closes the refresh layout, because only the list request is driven by
        // load-more.
        if (requestCode == 2) {
            mCanRefreshLayout.finishLoadMore(false);
            mCanRefreshLayout.finishRefresh(false);
        }
    }

    private void updateViews(ArrayList list) {
        // The first page creates the adapter and sets up the RecyclerView once; later pages are
        // appended with addData and a full data-set refresh.
        if (mListBaseAdapter == null) {
            mListBaseAdapter = new IntegralListAdapter(list, getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    IntegralListBean noticeListBean = (IntegralListBean) mListBaseAdapter.getItem(position);

                }
            });

            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mRecyclerView.addItemDecoration(new VitoSpaceItemDecoration(R.color.transparent, Util.dpToPx(getResources(), 0.0F)));
            mRecyclerView.setAdapter(mListBaseAdapter);
        } else {
            mListBaseAdapter.addData(list);
            mListBaseAdapter.notifyDataSetChanged();
        }
        // The empty view shows when the adapter holds no items after this page.
        if (mListBaseAdapter.getItemCount() == 0 || mListBaseAdapter == null) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }

        //加载成功后指向下一页
        if (list != null && list.size() > 0) {
            // An empty or null page leaves mPageIndex unchanged, so the next load-more asks for
            // the same page again. Example: pages 1 and 2 return 10 rows each, and mPageIndex goes
            // from 1 to 2 to 3.
            mPageIndex++;
        }
    }

    private void setChart() {
        // Raw values are shown, not percentages; with the description, legend, hole and slice
        // labels turned off, only the value text on each slice is left, and ll_from acts as the
        // legend.
        pc_chart.setUsePercentValues(false);
        pc_chart.getDescription().setEnabled(false);

        pc_chart.setRotationEnabled(true);
        pc_chart.setDrawHoleEnabled(false);
        pc_chart.getLegend().setEnabled(false);
        pc_chart.setDrawSliceText(false);
        pc_chart.setNoDataText("");
        // The 1400 ms animation is started here in findViews, before any data is set.
        pc_chart.animateX(1400);
    }

    private void setData(ArrayList<PieDataBean> beans) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            PieDataBean bean = beans.get(i);
            PieEntry pieEntry = new PieEntry(bean.getValue(), bean.getName());
            entries.add(pieEntry);
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        // Colors are taken by position, so beans must hold at least six entries; the type 1 branch
        // adds exactly six before this call.
        dataSet.setColors(beans.get(0).getColor(), beans.get(1).getColor(), beans.get(2).getColor(), beans.get(3).getColor(), beans.get(4).getColor(), beans.get(5).getColor());
        dataSet.setSliceSpace(1f);
        // A selection shift of zero keeps a tapped slice from moving out.
        dataSet.setSelectionShift(0f);
        PieData data = new PieData(dataSet);
        // MyFormatter prints whole numbers on the slices.
        data.setValueFormatter(new MyFormatter());
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(10f);
        pc_chart.setData(data);
    }

    /**
     * Formats slice values with thousands grouping and no decimals, and adds no percent sign even
     * though it extends PercentFormatter.
     */
    private class MyFormatter extends PercentFormatter {

        protected DecimalFormat mFormat;

        public MyFormatter() {
            mFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Only the value is formatted; the entry, dataset index and view port are ignored.
            // Example: 1234.0 shows as 1,234.
            return mFormat.format(value);
        }
    }

    @Override
    public void setListener() {
        // Load-more is the only listener here, because refresh was turned off in findViews.
        mCanRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The request is posted to the layout's message queue, not sent inside the callback, and
        // uses mPageIndex as it stands when the runnable runs.
        mCanRefreshLayout.getLayout().post(new Runnable() {
            @Override
            public void run() {
                getMyScoreList(mPageIndex, 10);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
