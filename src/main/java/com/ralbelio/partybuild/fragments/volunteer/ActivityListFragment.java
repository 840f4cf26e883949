/*
 * Shows a paged, pull-to-refresh list of volunteer activities and opens the details screen for a
 * tapped item. ListBaseFragment supplies the refresh layout, recycler view, adapter field, empty
 * view and the LOAD_MORE and REFREASH request codes. getData sends the page number and size with
 * the request code it receives. Responses come back through doThingsByJsonOk or
 * doThingsByJsonFail, which end the indicators and pass rows to updateViews. updateViews builds
 * the adapter on the first response and appends to it afterwards.
 */
package com.ralbelio.partybuild.fragments.volunteer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.ralbelio.base.action.Action;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.ui.viewholder.VitoSpaceItemDecoration;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.Util;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.adapter.RecycleAdapters.MeettingListAdapter;
import com.ralbelio.partybuild.data.MeettingBean;
import com.ralbelio.partybuild.data.MeettingInfo;
import com.ralbelio.partybuild.fragments.ListBaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

/**
 * 爱心+活动列表
 */
public class ActivityListFragment extends ListBaseFragment {

    private JsonLoader mJsonLoader;

    @Override
    public void initHeader() {
        super.initHeader();
        header.setTitle("“爱心+”活动", ContextCompat.getColor(mContext, R.color.black));
    }

    @Override
    public void initContent() {
        super.initContent();
        // getData uses this loader, and the loader reports its results to this fragment's
        // callbacks.
        mJsonLoader = new JsonLoader(getActivity(), this);
    }

    @Override
    protected void getData(int pageNo, int pageSize, int requestCode) {
        // 判断登录
        if (LoginResult.getInstance().getLoginData() != null && LoginResult.getInstance().isImIsLoginOK()) {
            RequestVo requestVo = new RequestVo();
            requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/org/volunteer/queryVolunteerListByPage.htm";
            requestVo.requestDataMap = new HashMap<>();
            // isMine "0" plus the page number and size, all sent as strings; the request code
            // comes back unchanged so the callback can tell a refresh from a load-more.
            requestVo.requestDataMap.put("isMine", "0");
            requestVo.requestDataMap.put("pageNo", String.valueOf(pageNo));
            requestVo.requestDataMap.put("pageSize", String.valueOf(pageSize));
            mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<MeettingBean>>() {
            }, null, requestCode);
        } else {
            com.ralbelio.base.action.Action action = new com.ralbelio.base.action.Action();
            action.setmActionType("ReLogin");
            EventBus.getDefault().post(action);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void doThingsByJsonOk(Object t, int requestCode) {
        super.doThingsByJsonOk(t, requestCode);
        VitoJsonTemplateBean bean = (VitoJsonTemplateBean) t;
        if (bean.getCode() == 0) {
            // Both indicators are finished because one handler serves both request codes; rows are
            // taken from the data's rows list.
            if (requestCode == LOAD_MORE || requestCode == REFREASH) {
                mCanRefreshLayout.finishLoadMore();
                mCanRefreshLayout.finishRefresh();
                ArrayList<MeettingInfo> list = ((MeettingBean) bean.getData()).getRows();
                updateViews(list);
            }
        } else {
            ToastShow.toastShow(bean.getMsg(), Toast.LENGTH_SHORT);
            if (requestCode == LOAD_MORE || requestCode == REFREASH) {
                // On a server error code, only LOAD_MORE and REFREASH requests end their
                // indicators; any other request code gets just the toast.
                mCanRefreshLayout.finishLoadMore(false);
                mCanRefreshLayout.finishRefresh(false);
            }
        }

    }

    @Override
    public void doThingsByJsonFail(int status, String msg, int requestCode) {
        super.doThingsByJsonFail(status, msg, requestCode);
        ToastShow.toastShow(msg, Toast.LENGTH_SHORT);
        // A transport failure ends both indicators whatever the request code.
        mCanRefreshLayout.finishLoadMore(false);
        mCanRefreshLayout.finishRefresh(false);
    }

    @Override
    protected void updateViews(ArrayList list) {
        super.updateViews(list);
        // The first response builds the adapter with a click listener, a vertical layout and
        // zero-dp item spacing; later responses append their rows to the same adapter.
        if (mListBaseAdapter == null) {
            mListBaseAdapter = new MeettingListAdapter(list, getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view's tag is read as an int index into the adapter; for
                    // example, a tag of 2 fetches the third item.
                    int index = (int) v.getTag();
                    MeettingInfo item = (MeettingInfo) mListBaseAdapter.getItem(index);
                    if (item != null) {
                        Fragment fragment = FragmentFactory.getInstance().createFragment(ActivityDetailsFragment.class);
                        Bundle bundle = new Bundle();
                        // ActivityDetailsFragment reads this orgId in initHeader to request the
                        // details.
                        bundle.putString("orgId", item.getOrgId());
                        fragment.setArguments(bundle);
                        replaceChildContainer(fragment, true);
                    }
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            //设置列表项间距
            mRecyclerView.addItemDecoration(new VitoSpaceItemDecoration(R.color.transparent, Util.dpToPx(getResources(), 0)));
            mRecyclerView.setAdapter(mListBaseAdapter);
        } else {
            mListBaseAdapter.addData(list);
            mListBaseAdapter.notifyDataSetChanged();
        }
        if (mListBaseAdapter.getItemCount() == 0 || mListBaseAdapter == null) {
            // The empty view shows whenever the adapter has no items after this update.
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
