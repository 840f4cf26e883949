/*
 * Lists events that match search criteria, one page at a time. The getData override posts the page
 * number and size, plus filter values taken from the arguments, to the event query endpoint. The
 * JSON callbacks end the refresh or load-more indicator and pass the page's rows to updateViews.
 * The first successful response creates the adapter and sets up the recycler view, and later
 * responses are added to that adapter. Tapping a row opens EventDetailFragment with that row's
 * bean and ids.
 */
package com.ralbelio.partybuild.fragments.service;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.jsonbean.VitoListJsonTempBean;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.adapter.RecycleAdapters.ServiceEventListAdapter;
import com.ralbelio.partybuild.data.EventDoingBean;
import com.ralbelio.partybuild.fragments.ListBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

/*事件查询列表界面*/

public class EventSearchListFragment extends ListBaseFragment<EventDoingBean> {
    /**
     * Replaced by a new loader on every query, with this fragment as the listener.
     */
    private JsonLoader mJsonLoader;
    private static final int QUERY_DATA_BY_WHERE = 1003;

    /**
     * Re-read from the arguments on each getData call before the query is built.
     */
    private Bundle mBundle;

    @Override
    protected void getData(int pageNo, int pageSize, int requestCode) {
        mBundle = getArguments();
        queryDataByWhere(pageNo, pageSize, requestCode);
    }

    @Override
    public void doThingsByJsonOk(Object data, int requestCode) {
        super.doThingsByJsonOk(data, requestCode);
        // The cast matches the TypeReference given to the loader in queryDataByWhere.
        VitoJsonTemplateBean<VitoListJsonTempBean<EventDoingBean>> vbjt = (VitoJsonTemplateBean<VitoListJsonTempBean<EventDoingBean>>) data;
        if (vbjt.getCode() == 0) {
            // Only LOAD_MORE and REFREASH responses update the list; both finish calls run, which
            // ends whichever indicator is active.
            if (requestCode == LOAD_MORE || requestCode == REFREASH) {
                mCanRefreshLayout.finishLoadMore();
                mCanRefreshLayout.finishRefresh();
                VitoListJsonTempBean<EventDoingBean> rl = vbjt.getData();
                ArrayList<EventDoingBean> data1 = rl.getRows();
                updateViews(data1);
            }
        } else {
            // The server's message is shown, and both indicators are finished with false so the
            // layout records the failure.
            ToastShow.toastShow(vbjt.getMsg(), Toast.LENGTH_SHORT);
            if (requestCode == LOAD_MORE || requestCode == REFREASH) {
                mCanRefreshLayout.finishLoadMore(false);
                mCanRefreshLayout.finishRefresh(false);
            }
        }
    }

    @Override
    public void doThingsByJsonFail(int errorCode, String message, int requestCode) {
        super.doThingsByJsonFail(errorCode, message, requestCode);
        // A transport failure stops both indicators regardless of the request code.
        mCanRefreshLayout.finishLoadMore(false);
        mCanRefreshLayout.finishRefresh(false);
    }

    @Override
    protected void updateViews(ArrayList<EventDoingBean> data) {
        super.updateViews(data);
        header.setTitle("查询结果");

        if (mListBaseAdapter == null) {
            // Built once, on the first update; the click listener expects each row view's tag to
            // hold its position as an Integer.
            mListBaseAdapter = new ServiceEventListAdapter(data, getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    Fragment fg = FragmentFactory.getInstance().createFragment(EventDetailFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("processInstanceId", ((EventDoingBean) mListBaseAdapter.getItem(position)).getProcessinstanceid());
                    bundle.putString("taskId", ((EventDoingBean) mListBaseAdapter.getItem(position)).getTaskid());
                    // The bean goes in under "eventDoingBean", the key
                    // EventDetailFragment.initContent reads, along with the row's process instance
                    // and task ids.
                    bundle.putSerializable("eventDoingBean", ((EventDoingBean) mListBaseAdapter.getItem(position)));
                    fg.setArguments(bundle);
                    replaceChildContainer(fg, true);
                }
            });

            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(mListBaseAdapter);
            mRecyclerView.setBackgroundColor(getResources().getColor(R.color.content_bg_color));
        } else {
            // A null page adds nothing, but the adapter is still notified.
            if (data != null) {
                mListBaseAdapter.addData(data);
            }
            mListBaseAdapter.notifyDataSetChanged();
        }

        // The empty view shows whenever the adapter holds no items after the update.
        if (mListBaseAdapter.getItemCount() != 0 && mListBaseAdapter != null) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void queryDataByWhere(int pageNo, int pageSize, int requestCode) {
        RequestVo rv = new RequestVo();
        mJsonLoader = new JsonLoader(getActivity(), this);

        // Paging values go in as strings, for example page 2 of size 10 sends pageNo "2" and
        // pageSize "10".
        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/pb/grid/event/queryEventOfOptionByPage.htm";
        rv.requestDataMap = new HashMap<>();
        rv.requestDataMap.put("pageNo", String.valueOf(pageNo));
        rv.requestDataMap.put("pageSize", String.valueOf(pageSize));

        if (mBundle != null) {
            // Argument keys are mapped to request keys, such as "name" to gridName and "startTime"
            // to sTime; a missing argument puts a null value under its key.
            rv.requestDataMap.put("datatype", mBundle.getString("datatype"));
            rv.requestDataMap.put("gridName", mBundle.getString("name"));
            rv.requestDataMap.put("gridBelong", mBundle.getString("belong"));
            rv.requestDataMap.put("gridSource", mBundle.getString("source"));
            rv.requestDataMap.put("gridId", mBundle.getString("gridId"));
            rv.requestDataMap.put("gridClassify", mBundle.getString("classify"));
            rv.requestDataMap.put("gridLevel", mBundle.getString("level"));
            rv.requestDataMap.put("sTime", mBundle.getString("startTime"));
            rv.requestDataMap.put("eTime", mBundle.getString("endTime"));
        }
        Log.d("ch", "rv.requestUrl : " + rv.requestUrl);
        mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<EventDoingBean>>>() {
        }, JsonLoader.MethodType.MethodType_Post, requestCode);

    }
}
