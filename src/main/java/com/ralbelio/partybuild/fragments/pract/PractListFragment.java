/*
 * Loads paged practice-activity rows from one of two server endpoints, picked by the "Type"
 * argument, and shows them in a list whose row taps open PractDetailFragment. getData builds the
 * request and hands its request code to the JsonLoader, and the same code comes back in
 * doThingsByJsonOk or doThingsByJsonFail, where LOAD_MORE and REFREASH are handled alike. Each
 * callback closes both the refresh and load-more indicators, and a successful batch goes through
 * updateViews, which creates the adapter once and appends after that. While resumed, the fragment
 * also listens on the EventBus for a "tab_refresh" action, which starts a refresh.
 */
package com.ralbelio.partybuild.fragments.pract;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.ralbelio.base.action.Action;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.jsonbean.VitoListJsonTempBean;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.adapter.RecycleAdapters.PractListAdapter;
import com.ralbelio.partybuild.data.PractItemBean;
import com.ralbelio.partybuild.fragments.ListBaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

/**
 * 实践活动
 */
public class PractListFragment extends ListBaseFragment<PractItemBean> {

    /**
     * Endpoint selector read in getData; "all" unless the arguments say otherwise.
     */
    String mType;
    /**
     * Created in initContent with this fragment as the callback target, so getData must not run
     * before initContent.
     */
    JsonLoader mJsonLoader;

    @Override
    public void initContent() {
        super.initContent();
        mJsonLoader = new JsonLoader(getActivity(), this);
        // getArguments() must be non-null here; when the "Type" key is absent the value falls back
        // to "all".
        mType = getArguments().getString("Type", "all");

    }

    @Override
    protected void getData(int pageIndex, int pageSize, final int requestCode) {
        RequestVo rv = new RequestVo();
        String url = null;
        // Only "all" and "my" assign a URL.
        if (mType.equals("all")) {
            url = "http://203.0.113.10:8092/pbbase.web/party/pactExApproveInfo/queryPartyPract.htm";
        }
        if (mType.equals("my")) {
            url = "http://203.0.113.10:8092/pbbase.web/party/pactExApproveInfo/queryLaunch.htm";
        }
        rv.requestUrl = url;
        rv.requestDataMap = new HashMap<String, Object>();
        rv.requestDataMap.put("processkey", "lxyz_act");
        // Paging values go to the server as strings.
        rv.requestDataMap.put("pageNo", pageIndex + "");
        rv.requestDataMap.put("pageSize", pageSize + "");
        // The TypeReference makes the loader parse the reply into a template whose data is a list
        // bean of PractItemBean rows, which is the cast doThingsByJsonOk relies on.
        mJsonLoader.load(
                rv,
                null,
                new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<PractItemBean>>>() {
                }, null, requestCode);
    }

    @Override
    public void doThingsByJsonOk(Object response, int requestCode) {
        super.doThingsByJsonOk(response, requestCode);
        VitoJsonTemplateBean<VitoListJsonTempBean<PractItemBean>> result = (VitoJsonTemplateBean<VitoListJsonTempBean<PractItemBean>>) response;
        // A code of 0 means success; any other code carries a message in getMsg.
        if (result.getCode() == 0) {
            switch (requestCode) {
                case LOAD_MORE:
                case REFREASH:
                    // Both indicators are closed because this one case serves both gestures and
                    // either may be running.
                    mCanRefreshLayout.finishLoadMore();
                    mCanRefreshLayout.finishRefresh();
                    VitoListJsonTempBean<PractItemBean> data = result.getData();
                    ArrayList<PractItemBean> datalist = data
                            .getRows();
                    updateViews(datalist);
                    break;
            }
        } else {
            ToastShow.toastShow(result.getMsg(), Toast.LENGTH_SHORT);
            switch (requestCode) {
                case LOAD_MORE:
                case REFREASH:
                    // Passing false marks the refresh or load-more as unsuccessful.
                    mCanRefreshLayout.finishLoadMore(false);
                    mCanRefreshLayout.finishRefresh(false);
                    break;
            }
        }
    }

    @Override
    public void doThingsByJsonFail(int errorCode, String msgStr, int requestCode) {
        super.doThingsByJsonFail(errorCode, msgStr, requestCode);
        ToastShow.toastShow(msgStr, Toast.LENGTH_SHORT);
        // Unlike the success path, a transport failure closes both indicators whatever the request
        // code.
        mCanRefreshLayout.finishLoadMore(false);
        mCanRefreshLayout.finishRefresh(false);

    }

    @Override
    protected void updateViews(ArrayList datas) {
        super.updateViews(datas);
        // The first batch builds the adapter with the row click handler and attaches it with a
        // vertical layout manager; each later batch is appended to the existing adapter.
        if (mListBaseAdapter == null) {
            mListBaseAdapter = new PractListAdapter(datas, getActivity(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The clicked view's tag is read as the row's position in the adapter.
                            int position = (int) (v.getTag());
                            PractItemBean cb = (PractItemBean) mListBaseAdapter
                                    .getItem(position);
                            Fragment fg = FragmentFactory.getInstance()
                                    .createFragment(PractDetailFragment.class);
                            Bundle args = new Bundle();
                            // The row's business id is passed to the detail screen under the
                            // "practiceid" key, together with the row's three status fields.
                            args.putString("practiceid", cb.getBusinessid());
                            args.putString("status", cb.getStatus());
                            args.putString("sign_status",cb.getSign_status());
                            args.putString("statustext", cb.getStatustext());
                            fg.setArguments(args);
                            replaceChildContainer(fg, true);
                        }
                    });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(
                    getActivity(), LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(mListBaseAdapter);
        } else {
            mListBaseAdapter.addData(datas);
            mListBaseAdapter.notifyDataSetChanged();
        }
        // The empty view is shown whenever the adapter holds no rows after this batch.
        if (mListBaseAdapter.getItemCount() == 0 || mListBaseAdapter == null) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }


    /**
     * EventBus delivers Action events here on the main thread.
     */
    public synchronized void onEventMainThread(Action action) {
        if (action.getmActionType().equals("tab_refresh")) {
            mCanRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check avoids registering twice, which EventBus rejects; registration
        // lasts only from onResume to onPause.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
