/*
 * Loads paged score records from a server and shows them in a refreshable list. getData posts a
 * page number and page size through mJsonLoader, passing its request id along. The loader answers
 * through doThingsByJsonOk or doThingsByJsonFail with that id as the request code. Successful
 * pages go to updateViews, which builds the adapter on the first non-empty page and appends to it
 * afterwards. mJsonLoader is created in initContent, so that must run before getData is called.
 */
package com.ralbelio.partybuild.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.jsonbean.VitoListJsonTempBean;
import com.ralbelio.base.ui.viewholder.VitoSpaceItemDecoration;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.Util;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.adapter.RecycleAdapters.MyScoreListAdapter;
import com.ralbelio.partybuild.data.MyScoreBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

public class MyScoreFragment extends ListBaseFragment {


    /**
     * Created in initContent with this fragment as its callback target; getData uses it, so it is
     * null until initContent has run.
     */
    JsonLoader mJsonLoader;


    @Override
    public void initContent() {
        super.initContent();
        mJsonLoader = new JsonLoader(getActivity(), this);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        if (getArguments() != null) {
            // The title comes from the "tText" argument and falls back to the fixed default when
            // that key is absent; without any arguments the header keeps whatever the base class
            // set.
            header.setTitle(getArguments().getString("tText", "DGDZ"));
        }
    }


    @Override
    protected void getData(int pageNo, int pageSize, int requestId) {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/party/questionScore/queryUserScoreByPage.htm";
        requestVo.requestDataMap = new HashMap<>();
        // Paging values travel as strings in the request map, so page 2 with size 10 is sent as
        // "2" and "10".
        requestVo.requestDataMap.put("pageNo", String.valueOf(pageNo));
        requestVo.requestDataMap.put("pageSize", String.valueOf(pageSize));
        // The TypeReference makes the parser build an envelope holding a list page of MyScoreBean;
        // requestId comes back as requestCode so the callbacks can tell a refresh from a
        // load-more.
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<MyScoreBean>>>() {
                }, JsonLoader.MethodType.MethodType_Post,
                requestId);

    }


    @Override
    public void doThingsByJsonOk(Object o, int requestCode) {
        super.doThingsByJsonOk(o, requestCode);
        VitoJsonTemplateBean data = (VitoJsonTemplateBean) o;
        // Code 0 means success; any other code shows the server message and ends both indicators
        // as failed.
        if (data.getCode() == 0) {
            if (requestCode == LOAD_MORE || requestCode == REFREASH) {
                mCanRefreshLayout.finishLoadMore();
                // Both indicators are closed because the same handler serves refresh and
                // load-more; other request codes are ignored on success.
                mCanRefreshLayout.finishRefresh();
                updateViews((ArrayList<MyScoreBean>) ((VitoListJsonTempBean) data.getData()).getRows());
            }
        } else {
            ToastShow.toastShow(data.getMsg(), Toast.LENGTH_SHORT);
            if (requestCode == LOAD_MORE || requestCode == REFREASH) {
                mCanRefreshLayout.finishLoadMore(false);
                mCanRefreshLayout.finishRefresh(false);
            }
        }
    }

    @Override
    public void doThingsByJsonFail(int responseCode, String errorMsg, int requestCode) {
        super.doThingsByJsonFail(responseCode, errorMsg, requestCode);
        ToastShow.toastShow(errorMsg, Toast.LENGTH_SHORT);
        // Unlike the OK path, a failure closes both indicators whatever the request code.
        mCanRefreshLayout.finishLoadMore(false);
        mCanRefreshLayout.finishRefresh(false);
    }


    @Override
    @SuppressWarnings("unchecked")
    protected void updateViews(ArrayList datas) {
        super.updateViews(datas);
        // A null or empty page leaves the adapter and its items untouched.
        if (datas != null && datas.size() > 0) {
            if (mListBaseAdapter == null) {
                // Only the first non-empty page creates the adapter, layout manager and 0.5dp
                // divider; later pages skip this branch, so the decoration is added once and does
                // not stack.
                mListBaseAdapter = new MyScoreListAdapter(datas, getActivity(), null);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                mRecyclerView.addItemDecoration(new VitoSpaceItemDecoration(R.color.content_cutoff_color, Util.dpToPx(getResources(), 0.5f)));
                mRecyclerView.setAdapter(mListBaseAdapter);
            } else {
                // Later pages are appended, so 10 rows followed by 10 more gives 20 items.
                mListBaseAdapter.addData(datas);
                mListBaseAdapter.notifyDataSetChanged();
            }
        }

        // Visibility follows the total item count, not this page: after 10 rows, an empty next
        // page keeps the empty view hidden.
        if (mListBaseAdapter == null || mListBaseAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
