/*
 * Lists the events the logged-in user has handled, as a paged list that uses ListBaseFragment's
 * refresh and load-more flow. getData either asks for a new login over EventBus or posts one page
 * request, and page replies go through updateViews into a single adapter. Tapping an item either
 * opens MyOfficeFragment with bussId and key, or fetches the item's own path and then opens
 * MyOfficeFragment in "watchFinish" mode with that reply. EventBus registration lasts from
 * onResume to onPause, and an "AutoRefresh" action starts a refresh.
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
import com.ralbelio.partybuild.data.GridAndMenuData;
import com.ralbelio.partybuild.fragments.ListBaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class MyServiceListFragment extends ListBaseFragment {

    private JsonLoader mJsonLoader;
    private ArrayList<EventDoingBean> mEventList;

    /**
     * Marks the detail fetch started from an item tap, so doThingsByJsonOk can tell its reply
     * apart from page loads.
     */
    private int QUERY_FINISH_DATA = 1001;

    @Override
    public void initHeader() {
        super.initHeader();
    }

    @Override
    public void initContent() {
        super.initContent();
        setSwipeBackEnable(false);
        mJsonLoader = new JsonLoader(getActivity(), this);
    }

    @Override
    protected void getData(int pageNo, int pageSize, int requestCode) {
        // Without login data or a successful login flag, no request is sent. A "ReLogin" Action is
        // posted instead, and both indicators are stopped with false so the spinner ends whichever
        // one started it.
        if (LoginResult.getInstance().getLoginData() == null
                || LoginResult.getInstance().isImIsLoginOK() == false) {
            Action action = new Action();
            action.setmActionType("ReLogin");
            EventBus.getDefault().post(action);
            mCanRefreshLayout.finishLoadMore(false);
            mCanRefreshLayout.finishRefresh(false);
            return;
        }

        RequestVo rv = new RequestVo();
        rv.requestUrl = "http://203.0.113.10:8092/pbbase.web/pb/grid/event/queryEventMyOperateByPage.htm";
        rv.requestDataMap = new HashMap<String, String>();
        // The page number and page size are sent as string form fields, and the reply is parsed as
        // a paged list of EventDoingBean.
        rv.requestDataMap.put("pageNo", String.valueOf(pageNo));
        rv.requestDataMap.put("pageSize", String.valueOf(pageSize));
        Log.d("ch", "rv.requestUrl : " + rv.requestUrl);

        mJsonLoader.load(
                rv,
                null,
                new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<EventDoingBean>>>() {
                }, JsonLoader.MethodType.MethodType_Post, requestCode);
    }

    @Override
    public void doThingsByJsonOk(Object item, int requestCode) {
        super.doThingsByJsonOk(item, requestCode);
        VitoJsonTemplateBean bean = (VitoJsonTemplateBean) item;
        if (bean.getCode() == 0) {
            if (requestCode == LOAD_MORE ||
                    requestCode == REFREASH) {
                mCanRefreshLayout.finishLoadMore();
                mCanRefreshLayout.finishRefresh();

                // Holds only the rows of this reply, which updateViews passes to the adapter.
                mEventList = ((VitoListJsonTempBean) bean.getData()).getRows();
                updateViews(mEventList);
            } else if (requestCode == QUERY_FINISH_DATA) {
                Fragment finishFg = FragmentFactory.getInstance().createFragment(MyOfficeFragment.class);
                Bundle bundle = new Bundle();
                bundle.putString("type","watchFinish");
                // The whole reply bean goes into the arguments, and MyOfficeFragment reads its
                // data list in "watchFinish" mode.
                bundle.putSerializable("finishData", bean);
                finishFg.setArguments(bundle);
                replaceChildContainer(finishFg
                        , true);
            }
        } else {
            // On a nonzero code the server's message is shown. Only page requests stop the refresh
            // indicators, because the detail fetch never started one.
            ToastShow.toastShow(bean.getMsg(), Toast.LENGTH_SHORT);
            if (requestCode == LOAD_MORE || requestCode == REFREASH) {
                mCanRefreshLayout.finishLoadMore(false);
                mCanRefreshLayout.finishRefresh(false);
            }
        }
    }

    @Override
    public void doThingsByJsonFail(int failedCode, String msg, int requestCode) {
        super.doThingsByJsonFail(failedCode, msg, requestCode);
        // Every failure, including a failed detail fetch, shows the message and stops both
        // indicators.
        ToastShow.toastShow(msg, Toast.LENGTH_SHORT);
        mCanRefreshLayout.finishLoadMore(false);
        mCanRefreshLayout.finishRefresh(false);
    }

    @Override
    protected void updateViews(ArrayList dataList) {
        super.updateViews(dataList);

        // The first call builds the adapter, the layout manager and the item decoration, so the
        // decoration is added only once. Later calls append the new rows to the existing adapter.
        if (mListBaseAdapter == null) {
            mListBaseAdapter = new PartyMembersServiceAdapter(dataList, getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter must store each item's position as an Integer tag on the clicked
                    // view.
                    int position = (Integer) v.getTag();
                    EventDoingBean item = (EventDoingBean) mListBaseAdapter.getItem(position);
                    // A datatype of exactly "0" opens MyOfficeFragment with the item's grid id and
                    // process key. Any other value fetches the item's own path instead.
                    if (item.getDatatype().equals("0")) {
                        Fragment finishFg = FragmentFactory.getInstance().createFragment(MyOfficeFragment.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("bussId", item.getGrid_id());
                        bundle.putString("key", item.getProcesskey());
                        bundle.putString("type","watch");
                        finishFg.setArguments(bundle);
                        replaceChildContainer(finishFg
                                , true);
                    } else {
                        // The path drops its first character and is appended to the server base,
                        // so it is expected to start with one slash. The GET reply arrives under
                        // QUERY_FINISH_DATA.
                        String url = "http://203.0.113.10:8092/pbbase.web/" + item.getPath().substring(1);
                        RequestVo rv = new RequestVo();
                        rv.requestUrl = url;
                        rv.requestDataMap = new HashMap<String, String>();
                        Log.d("ch", "rv.requestUrl : " + rv.requestUrl);

                        mJsonLoader.load(
                                rv,
                                null,
                                new TypeReference<VitoJsonTemplateBean<List<GridAndMenuData>>>() {
                                }, JsonLoader.MethodType.MethodType_Get, QUERY_FINISH_DATA);
                    }
                }
            });
            mRecyclerView.setLayoutManager(
                    new LinearLayoutManager(getActivity(),
                            LinearLayoutManager.VERTICAL, false));
            mRecyclerView.addItemDecoration(new VitoSpaceItemDecoration
                    (R.color.transparent,
                            Util.dpToPx(getResources(), 0)));
            mRecyclerView.setAdapter(mListBaseAdapter);
        } else {
            mListBaseAdapter.addData(dataList);
            mListBaseAdapter.notifyDataSetChanged();
        }

        // The empty view shows when there is no adapter or the adapter holds no items.
        if (mListBaseAdapter != null && mListBaseAdapter.getItemCount() != 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Eventbus section
     */

    @Override
    public void onResume() {
        super.onResume();

        // Registers only while resumed, and checking first avoids registering twice. Actions
        // posted while paused are not received.
        if (EventBus.getDefault().isRegistered(this) == false) {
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
     * EventBus calls this on the main thread for every posted Action, and only the "AutoRefresh"
     * type is acted on.
     */
    public synchronized void onEventMainThread(Action action) {
        if (action.getmActionType().equals("AutoRefresh") == true) {
            mCanRefreshLayout.autoRefresh();
        }
    }
}
