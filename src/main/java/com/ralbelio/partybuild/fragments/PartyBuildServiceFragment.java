package com.ralbelio.partybuild.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.jsonbean.VitoListJsonTempBean;
import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.adapter.RecycleAdapters.ServiceEventListAdapter;
import com.ralbelio.partybuild.controller.QuickEntiyCtrller;
import com.ralbelio.partybuild.data.EventDoingBean;
import com.ralbelio.partybuild.fragments.service.EventDetailFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

/**
 * 新党务 页面
 */

public class PartyBuildServiceFragment extends BaseFragment implements
        OnLoadMoreListener, OnRefreshListener {

    /**
     * Request codes echoed back by JsonLoader so the callbacks can tell a reset load from an
     * appended page.
     */
    protected static final int REFREASH = 1003;
    protected static final int LOAD_MORE = 1004;
    /**
     * Rows requested per page, sent as pageSize.
     */
    public static final int PAGE_SIZE = 15;

    private QuickEntiyCtrller mQuickEntiyCtrller;

    private LinearLayout mContentLayout;
    private JsonLoader mJsonLoader;
    private LinearLayout mAuthenticationLayout;
    private RelativeLayout mRlLayout;
    private TextView mTvLabel;

    protected RefreshLayout mCanRefreshLayout;
    protected TextView mEmptyView;
    protected RecyclerView mRecyclerView;
    protected VitoRecycleAdapter mListBaseAdapter;
    /**
     * Counts pages received with at least one row; the next request asks for mPageIndex + 1, so
     * after two non-empty pages a load more asks for page 3.
     */
    protected int mPageIndex = 0;
    /**
     * When true, pull-down appends the next page and pull-up resets the list, the reverse of the
     * default.
     */
    protected boolean mNeedReverseLayout = false;
    //列表是否自动请求数据
    protected boolean mRefreshAfterInit = true;
    //显示认证页面的TextView
    private TextView mAuthenticationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
    }

    @Override
    public View getContentView() {
        // The layout is inflated without a parent; the base class decides where it is attached.
        return LayoutInflater.from(mContext).inflate(
                R.layout.fg_party_build_service, null);
    }


    @Override
    public void findViews() {
        ((TextView)ViewFindUtils.find(rootView,R.id.tv_title)).getPaint().setFakeBoldText(true);
        // initContent and setListener dereference these fields, so they must be found before those
        // run.
        mCanRefreshLayout = ViewFindUtils.find(containerView,R.id.refresh);
        mRecyclerView = ViewFindUtils.find(containerView, R.id.can_content_view);
        mEmptyView = ViewFindUtils.find(containerView, R.id.tv_empty);
        mTvLabel = ViewFindUtils.find(containerView, R.id.tv_content_label);
        mAuthenticationLayout = ViewFindUtils.find(containerView, R.id.ll_not_authentication);
        mAuthenticationView = ViewFindUtils.find(containerView, R.id.tv_authentication);
        mRlLayout = ViewFindUtils.find(rootView,R.id.rl_content);
    }

    @Override
    public void initHeader() {
        // The standard header is hidden; the title comes from tv_title in this fragment's own
        // layout.
        header.setVisibility(View.GONE);
    }

    @Override
    public void initContent() {
        mContentLayout = (LinearLayout) containerView.findViewById(R.id.ll_content);
        // The quick-entry controller is given the content layout and the key "service_page" to
        // fill that area.
        mQuickEntiyCtrller = new QuickEntiyCtrller(getActivity(), mContentLayout, "service_page");

        mJsonLoader = new JsonLoader(getActivity(), this);
        // A non-null grid level counts as authenticated; getLoginData() is dereferenced, so login
        // data must already be present.
        if(LoginResult.getInstance().getLoginData().getGridLevel() != null){
            //说明用户已经认证
            mTvLabel.setVisibility(View.VISIBLE);
            mRlLayout.setVisibility(View.VISIBLE);
            mAuthenticationLayout.setVisibility(View.GONE);
            if (mRefreshAfterInit) {
                // autoRefresh starts the refresh animation and fires onRefresh through the
                // listener registered in setListener, so the first page loads without a gesture.
                mCanRefreshLayout.autoRefresh();
            }
        }else{
            //说明用户未认证
            mTvLabel.setVisibility(View.GONE);
            // For unauthenticated users only the label and list container are hidden here; the
            // authentication layout keeps its layout-defined visibility.
            mRlLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void doThingsByJsonOk(Object result, int requestCode) {
        super.doThingsByJsonOk(result, requestCode);
        VitoJsonTemplateBean json = (VitoJsonTemplateBean) result;
        // Code 0 marks success; other codes show the server message.
        if (json.getCode() == 0) {
            //更新数据，同时更新分页信息,刷新UI
            switch (requestCode) {
                case REFREASH:
                case LOAD_MORE:
                    mCanRefreshLayout.finishLoadMore();
                    mCanRefreshLayout.finishRefresh();
                    // The data is a paged wrapper matching the TypeReference in getData, and only
                    // its rows reach updateViews.
                    updateViews(((VitoListJsonTempBean<EventDoingBean>) json.getData()).getRows());
                    break;
            }
        } else {
            //网络返回错误
            ToastShow.toastShow(json.getMsg(), Toast.LENGTH_SHORT);
            // On a server error both indicators are marked failed whatever the request code.
            mCanRefreshLayout.finishLoadMore(false);
            mCanRefreshLayout.finishRefresh(false);
        }
    }

    private void updateViews(ArrayList<EventDoingBean> list) {
        // The counter advances only for a non-empty page, so if page 3 comes back empty mPageIndex
        // stays 2 and the next load more asks for page 3 again.
        if (list != null && list.size() > 0) {
            mPageIndex++;
        }
        // The first delivery builds the adapter even with a null or empty list, and sets up the
        // layout manager, adapter and background.
        if (mListBaseAdapter == null) {//首次请求 展示UI
            mListBaseAdapter = new ServiceEventListAdapter(list, getActivity(), new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    //跳转到事件详情界面

                    Fragment eventDetailFragment =
                            FragmentFactory
                                    .getInstance().createFragment(EventDetailFragment.class);
                    Bundle bundle = new Bundle();
                    // The tapped position comes from the view's tag; the detail page receives the
                    // process instance id, the task id and the whole bean as a Serializable.
                    bundle.putString("processInstanceId", ((EventDoingBean) mListBaseAdapter.getItem(position)).getProcessinstanceid());
                    bundle.putString("taskId", ((EventDoingBean) mListBaseAdapter.getItem(position)).getTaskid());
                    bundle.putSerializable("eventDoingBean", ((EventDoingBean) mListBaseAdapter.getItem(position)));
                    eventDetailFragment.setArguments(bundle);
                    replaceChildContainer(eventDetailFragment, true);
                }
            });
            //设置数据，不用刷新
            mRecyclerView.setLayoutManager(
                    new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(mListBaseAdapter);
            mRecyclerView.setBackgroundColor(getResources().getColor(R.color.content_bg_color));
        } else{//刷新或加载更多
            // A null row list is skipped on append, but the adapter is still notified.
            if(list != null){
                mListBaseAdapter.addData(list);
            }
            mListBaseAdapter.notifyDataSetChanged();
        }
        //根据adapter 是否有数据来控制 empty 页面
        if (mListBaseAdapter == null || mListBaseAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }

    }

    @Override
    public void doThingsByJsonFail(int errorCode, String errorMessage, int requestCode) {
        super.doThingsByJsonFail(errorCode, errorMessage, requestCode);
        ToastShow.toastShow(errorMessage, Toast.LENGTH_SHORT);
        // Transport failures mark both indicators failed for any request code.
        mCanRefreshLayout.finishLoadMore(false);
        mCanRefreshLayout.finishRefresh(false);
    }

    @Override
    public void setListener() {
        // Both gestures and autoRefresh reach onLoadMore and onRefresh only after these
        // registrations.
        mCanRefreshLayout.setOnLoadMoreListener(this);
        mCanRefreshLayout.setOnRefreshListener(this);
    }

    private void getData(int pageIndex, int pageSize, int requestCode) {
        RequestVo rv = new RequestVo();
        // A fresh JsonLoader is built for each request, replacing the one created in initContent.
        mJsonLoader = new JsonLoader(getActivity(), this);
        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/pb/grid/event/queryEventOfOptionByPage.htm";
        rv.requestDataMap = new HashMap<>();
        // datatype is always sent as "1"; only the page number and size vary between calls.
        rv.requestDataMap.put("datatype", "1");
        rv.requestDataMap.put("pageNo", String.valueOf(pageIndex));
        rv.requestDataMap.put("pageSize", String.valueOf(pageSize));
        Log.d("ch", "rv.requestUrl : " + rv.requestUrl);

        // Sent as POST; the response is parsed into a template bean wrapping a paged list of
        // EventDoingBean.
        mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<EventDoingBean>>>() {
        }, JsonLoader.MethodType.MethodType_Post, requestCode);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (mNeedReverseLayout) {
            // Posting to the layout's view runs the request on the UI thread after the current
            // gesture callback returns.
            mCanRefreshLayout.getLayout().post(new Runnable() {
                @Override
                public void run() {
                    // Reset path: after three pages are loaded, the counter drops to 0, the
                    // adapter is emptied and page 1 is requested; on success the counter becomes
                    // 1.
                    mPageIndex = 0;
                    //更新数据源 重置adapter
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
                    // Default load more asks for the page after the last non-empty one, without
                    // clearing.
                    getData(mPageIndex + 1, PAGE_SIZE, LOAD_MORE);
                }
            });
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (mNeedReverseLayout) {
            mCanRefreshLayout.getLayout().post(new Runnable() {
                @Override
                public void run() {
                    // With the reversed layout a pull-down appends the next page instead of
                    // resetting.
                    getData(mPageIndex + 1, PAGE_SIZE, LOAD_MORE);
                }
            });
        } else {
            mCanRefreshLayout.getLayout().post(new Runnable() {
                @Override
                public void run() {
                    // Default refresh resets the counter and clears existing rows before
                    // requesting page 1, so the response replaces the list rather than duplicating
                    // it.
                    mPageIndex = 0;
                    //更新数据源 重置adapter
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
}
