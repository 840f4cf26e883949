/*
 * Shows a paged list of meetings loaded from the server, with ListBaseFragment driving paging by
 * calling getData with a page number, page size and request type. getData checks the login state,
 * builds the request and hands it to the JsonLoader. The loader reports back through
 * doThingsByJsonOk or doThingsByJsonFail with the same request type, and these close the refresh
 * and load-more indicators. On success the rows go to updateViews, which sets up the adapter and
 * RecyclerView on the first call and appends on later calls. Tapping a row opens
 * MeetingDetailsFragment for that row's org id.
 */
package com.ralbelio.partybuild.fragments;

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
import com.ralbelio.partybuild.utils.Comments;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

/**
 * 三会一课会议列表页
 */
public class MeetingFragment extends ListBaseFragment {

    /**
     * Created in initContent, so getData depends on initContent having run first.
     */
    private JsonLoader mJsonLoader;

    @Override
    public void initHeader() {
        super.initHeader();
        header.setTitle("三会一课", ContextCompat.getColor(mContext, R.color.black));
    }

    @Override
    public void initContent() {
        super.initContent();
        // Passing this fragment as the callback routes every result to doThingsByJsonOk or
        // doThingsByJsonFail below.
        mJsonLoader = new JsonLoader(getActivity(), this);
    }

    @Override
    protected void getData(int pageNo, int pageSize, int requestType) {
        // Without login data or a successful IM login, a "ReLogin" action is posted on the
        // EventBus and no request is sent, so no loader callback will arrive for this page.
        if (LoginResult.getInstance().getLoginData() == null || !LoginResult.getInstance().isImIsLoginOK()) {
            Action action = new Action();
            action.setmActionType("ReLogin");
            EventBus.getDefault().post(action);
            return;
        }

        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = Comments.MEETING_LIST;
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("isMine", "0");
        // Paging values are sent as text, so page 2 with size 10 becomes "2" and "10".
        requestVo.requestDataMap.put("pageNo", String.valueOf(pageNo));
        requestVo.requestDataMap.put("pageSize", String.valueOf(pageSize));
        // The TypeReference makes the loader parse the body into a VitoJsonTemplateBean wrapping
        // MeettingBean, which doThingsByJsonOk casts back; requestType is passed through so the
        // callback can tell a refresh from a load-more.
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<MeettingBean>>() {
        }, null, requestType);
    }

    @Override
    public void doThingsByJsonOk(Object bean, int reqType) {
        super.doThingsByJsonOk(bean, reqType);
        VitoJsonTemplateBean resp = (VitoJsonTemplateBean) bean;
        // A code of 0 marks success; any other code is a server-side refusal carrying a message.
        if (resp.getCode() == 0) {
            // LOAD_MORE and REFREASH are handled the same way. Both the load-more and refresh
            // indicators are closed, since either one may be pending. Other request types are
            // ignored.
            switch (reqType) {
                case LOAD_MORE:
                case REFREASH:
                    mCanRefreshLayout.finishLoadMore();
                    mCanRefreshLayout.finishRefresh();

                    // The data cast matches the TypeReference given in getData; only its rows are
                    // handed on.
                    updateViews(((MeettingBean) resp.getData()).getRows());
                    break;
            }
        } else {
            ToastShow.toastShow(resp.getMsg(), Toast.LENGTH_SHORT);
            // On a refused request both indicators are closed with false to show a failed load,
            // and the list is left unchanged.
            switch (reqType) {
                case LOAD_MORE:
                case REFREASH:
                    mCanRefreshLayout.finishLoadMore(false);
                    mCanRefreshLayout.finishRefresh(false);
                    break;
            }
        }
    }

    @Override
    public void doThingsByJsonFail(int errorCode, String msg, int requestCode) {
        super.doThingsByJsonFail(errorCode, msg, requestCode);
        // A transport or parse failure closes both indicators as failed whatever the request type
        // was.
        ToastShow.toastShow(msg, Toast.LENGTH_SHORT);
        mCanRefreshLayout.finishLoadMore(false);
        mCanRefreshLayout.finishRefresh(false);
    }

    @Override
    protected void updateViews(ArrayList data) {
        super.updateViews(data);
        // The adapter, layout manager, decoration and adapter binding are set up only once, on the
        // first call; every later call goes through addData instead.
        if (mListBaseAdapter == null) {
            mListBaseAdapter = new MeettingListAdapter(data, getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position is read from the clicked view's tag and used to look up the
                    // item; a null item makes the tap do nothing.
                    int position = (int) v.getTag();
                    MeettingInfo info = (MeettingInfo) mListBaseAdapter.getItem(position);
                    if (info != null) {
                        Fragment fragment = FragmentFactory.getInstance().createFragment(MeetingDetailsFragment.class);
                        Bundle bundle = new Bundle();
                        // The detail screen receives only the org id of the tapped meeting.
                        bundle.putString("orgId", info.getOrgId());
                        fragment.setArguments(bundle);
                        replaceChildContainer(fragment, true);
                    }
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // The spacing is converted from 0 dp, so rows get no visible gap.
            mRecyclerView.addItemDecoration(new VitoSpaceItemDecoration(R.color.transparent, Util.dpToPx(getResources(), 0)));
            mRecyclerView.setAdapter(mListBaseAdapter);
        } else {
            mListBaseAdapter.addData(data);
            mListBaseAdapter.notifyDataSetChanged();
        }

        // The empty view is shown when the adapter holds no items and hidden otherwise.
        if (mListBaseAdapter.getItemCount() == 0 || mListBaseAdapter == null)
            mEmptyView.setVisibility(View.VISIBLE);
        else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

}
