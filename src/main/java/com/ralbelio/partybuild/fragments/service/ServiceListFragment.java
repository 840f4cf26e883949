/*
 * A paged list of the current user's in-progress events, fed by ListBaseFragment through getData
 * with a page, a page size and a request flag. Without login data or a confirmed login it posts a
 * ReLogin action on EventBus and sends no request. Replies flagged LOAD_MORE or REFREASH end the
 * refresh indicators and pass the page's rows to updateViews. updateViews builds the adapter once
 * and appends later pages, and a row click opens MyEventDetailFragment with that event's ids.
 * Registration on EventBus lasts from onResume to onPause, and in that time an AutoRefresh action
 * triggers a refresh.
 */
package com.ralbelio.partybuild.fragments.service;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralbelio.base.action.Action;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.jsonbean.VitoListJsonTempBean;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.ui.viewholder.VitoSpaceItemDecoration;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.Util;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.adapter.RecycleAdapters.PartyMembersServiceAdapter;
import com.ralbelio.partybuild.data.EventDoingBean;
import com.ralbelio.partybuild.fragments.ListBaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

/**
 * 我的服务Fragment
 */
public class ServiceListFragment extends ListBaseFragment {

    private JsonLoader mJsonLoader;
    /**
     * Holds only the rows of the most recent page, not the whole list.
     */
    private ArrayList<EventDoingBean> mEventList;

    @Override
    public void initHeader() {
        super.initHeader();
    }

    @Override
    public void initContent() {
        super.initContent();
        setSwipeBackEnable(false);
        // This fragment is the callback, so replies reach doThingsByJsonOk or doThingsByJsonFail
        // with the requestFlag passed to getData.
        mJsonLoader = new JsonLoader(getActivity(), this);
    }

    @Override
    protected void getData(int page, int perPage, int requestFlag) {
        // With no login data, or a login not marked OK, no request goes out and the refresh
        // indicators are not finished here.
        if (LoginResult.getInstance().getLoginData() == null || !LoginResult.getInstance().isImIsLoginOK()) {
            Action oAction = new Action();
            oAction.setmActionType("ReLogin");
            EventBus.getDefault().post(oAction);
            return;
        }
        RequestVo rv = new RequestVo();
        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/pb/grid/event/queryEventMyDoingByPage.htm";
        rv.requestDataMap = new HashMap<>();
        // Page number and page size are sent as strings; requestFlag comes back as the reply's
        // flag.
        rv.requestDataMap.put("pageNo",String.valueOf(page)) ;
        rv.requestDataMap.put("pageSize",String.valueOf(perPage));
        Log.d("ch","rv.requestUrl : "+rv.requestUrl);
        mJsonLoader.load(rv, null, new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<EventDoingBean>>>() {
                },
                JsonLoader.MethodType.MethodType_Post, requestFlag);
    }

    @Override
    public void doThingsByJsonOk(Object result, int flag) {
        super.doThingsByJsonOk(result, flag);
        VitoJsonTemplateBean jsonResult = (VitoJsonTemplateBean) result;
        if (jsonResult.getCode() == 0) {
            switch (flag) {
                // Replies flagged 0 or 1 are accepted but change nothing.
                case 0:
                case 1:
                    break;
                case LOAD_MORE:
                case REFREASH:
                    // Both indicators are finished whichever flag came back, so neither is left
                    // spinning.
                    mCanRefreshLayout.finishLoadMore();
                    mCanRefreshLayout.finishRefresh();
                    mEventList = ((VitoListJsonTempBean<EventDoingBean>) jsonResult.getData()).getRows();
                    updateViews(mEventList);   // 更新界面
                    break;
            }
        } else {
            // A non-zero code shows the server message, and for paging flags ends both indicators
            // with false.
            ToastShow.toastShow(jsonResult.getMsg(), Toast.LENGTH_SHORT);
            if (flag == LOAD_MORE || flag == REFREASH) {
                mCanRefreshLayout.finishLoadMore(false);
                mCanRefreshLayout.finishRefresh(false);
            }
        }
    }

    @Override
    public void doThingsByJsonFail(int errorCode, String message, int requestCode) {
        super.doThingsByJsonFail(errorCode, message, requestCode);
        ToastShow.toastShow(message, Toast.LENGTH_SHORT);
        // Transport failures end both indicators with false whatever the request flag was.
        mCanRefreshLayout.finishLoadMore(false);
        mCanRefreshLayout.finishRefresh(false);
    }

    @Override
    protected void updateViews(ArrayList data) {
        super.updateViews(data);
        // The first call creates the adapter and sets up the RecyclerView. Later calls pass the
        // new rows to addData and redraw.
        if (mListBaseAdapter == null) {
            mListBaseAdapter = new PartyMembersServiceAdapter(data, getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the row position from the clicked view's tag as an int, so the adapter
                    // must set that tag on each clickable view.
                    int position = (int) v.getTag();
                    EventDoingBean bean = (EventDoingBean)mListBaseAdapter.getItem(position);
                    Fragment ff = FragmentFactory.getInstance().createFragment(MyEventDetailFragment.class);
                    Bundle b = new Bundle();
                    b.putString("processInstanceId",bean.getProcessinstanceid());
                    b.putString("bussId",bean.getGrid_id());
                    b.putString("key",bean.getProcesskey());
                    b.putString("taskId",bean.getTaskid());
                    // Marks the detail as opened from the in-progress list.
                    b.putString("type","doing");
                    ff.setArguments(b);
                    replaceChildContainer(ff,true);
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // Spacing of zero dp with a transparent colour.
            mRecyclerView.addItemDecoration(new VitoSpaceItemDecoration(R.color.transparent, Util.dpToPx(getResources(), 0)));
            mRecyclerView.setAdapter(mListBaseAdapter);
        } else {
            mListBaseAdapter.addData(data);
            mListBaseAdapter.notifyDataSetChanged();
        }

        // The empty view is shown only when the adapter holds no items.
        if (mListBaseAdapter.getItemCount() == 0 || mListBaseAdapter == null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The checks keep the fragment from registering twice on resume or unregistering when not
        // registered on pause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Called by EventBus on the main thread for every posted Action while registered. Only
     * "AutoRefresh" is acted on, and other action types are ignored.
     */
    public synchronized void onEventMainThread(Action data) {
        if (data.getmActionType().equals("AutoRefresh")) {
            mCanRefreshLayout.autoRefresh();
        }
    }


}
