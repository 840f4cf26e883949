/*
 * Loads a paged volunteer list from the server and shows it in the RecyclerView and refresh layout
 * that ListBaseFragment supplies. getData builds the request, and JsonLoader calls back into
 * doThingsByJsonOk or doThingsByJsonFail with the same requestCode. Both callbacks end the refresh
 * and load-more indicators, and successful rows pass to updateViews. The isMine argument, read
 * once in initContent, picks which list is fetched, and tapping a row opens
 * VolunteerDetailsFragment for that row's orgId.
 */
package com.ralbelio.partybuild.fragments.volunteer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import com.ralbelio.partybuild.adapter.RecycleAdapters.VolunteerListAdapter;
import com.ralbelio.partybuild.data.VolunteerListBean;
import com.ralbelio.partybuild.fragments.ListBaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

public class VolunteerListFragment extends ListBaseFragment {
    /**
     * Copied from the isMine argument; any non-null value selects the user's own list, while null
     * selects the general list.
     */
    private String mIsMine;
    private JsonLoader mJsonLoader;

    @Override
    public void initHeader() {
        super.initHeader();
    }

    @Override
    public void initContent() {
        super.initContent();
        // getData uses mJsonLoader with no null check, so this must run before the first request;
        // this fragment is the callback target.
        mJsonLoader = new JsonLoader(getActivity(), this);
        Bundle arguments = getArguments();
        // getArguments() must be non-null here; the root fragment sets a bundle with isMine null
        // for the hall tab and "0" for the mine tab.
        mIsMine = arguments.getString("isMine");

    }



    @Override
    protected void getData(int currentPageNo, int num, int requestCode) {
        // Without login data or a completed login, a ReLogin action goes out on EventBus and no
        // request is made, so this method leaves the refresh indicators untouched.
        if (LoginResult.getInstance().getLoginData() == null || !LoginResult.getInstance().isImIsLoginOK()) {
            Action action = new Action();
            action.setmActionType("ReLogin");
            EventBus.getDefault().post(action);
            return;
        }
        RequestVo requestVo = new RequestVo();
        // A non-null mIsMine calls the my-list endpoint with only paging fields; the null case
        // calls the general list endpoint and also puts the isMine entry into the map.
        if (null!=mIsMine){
            requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/org/volunteer/queryMyVolunteerListByPage.htm";
            requestVo.requestDataMap = new HashMap<>();
            // Page number and size are sent as strings, e.g. page 2 of 10 rows sends pageNo "2"
            // and pageSize "10".
            requestVo.requestDataMap.put("pageNo", String.valueOf(currentPageNo));
            requestVo.requestDataMap.put("pageSize", String.valueOf(num));
        }else {
            requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/org/volunteer/queryVolunteerListByPage.htm";
            requestVo.requestDataMap = new HashMap<>();
            requestVo.requestDataMap.put("isMine", mIsMine);
            requestVo.requestDataMap.put("pageNo", String.valueOf(currentPageNo));
            requestVo.requestDataMap.put("pageSize", String.valueOf(num));
        }
        // The type reference makes JsonLoader parse a template bean whose data is a row list of
        // VolunteerListBean; requestCode comes back unchanged so the callbacks can tell a refresh
        // from a load-more.
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<VolunteerListBean>>>() {
        }, null, requestCode);
    }

    @Override
    public void doThingsByJsonOk(Object json, int requestCode) {
        super.doThingsByJsonOk(json, requestCode);
        VitoJsonTemplateBean vitoJsonTemplateBean = (VitoJsonTemplateBean) json;
        // Code 0 is success; any other code shows the server message instead.
        if (vitoJsonTemplateBean.getCode() == 0) {
            switch (requestCode) {
                case LOAD_MORE:
                case REFREASH:
                    // Both indicators are ended because either kind of request may be the one
                    // running.
                    mCanRefreshLayout.finishLoadMore();
                    mCanRefreshLayout.finishRefresh();
                    VitoListJsonTempBean<VolunteerListBean> data = (VitoListJsonTempBean<VolunteerListBean>) vitoJsonTemplateBean.getData();
                    // Rows are handed over as a raw list, and updateViews appends them to the
                    // adapter.
                    ArrayList rows = data.getRows();
                    updateViews(rows);
                    break;
                default:
                    break;
            }
        } else {
            ToastShow.toastShow(vitoJsonTemplateBean.getMsg(), Toast.LENGTH_SHORT);
            // Only list requests drive the indicators, so any other request code just gets the
            // toast.
            if (requestCode == LOAD_MORE || requestCode == REFREASH) {
                mCanRefreshLayout.finishLoadMore(false);
                mCanRefreshLayout.finishRefresh(false);
            }
        }
    }

    @Override
    public void doThingsByJsonFail(int errcode, String msg, int requestCode) {
        super.doThingsByJsonFail(errcode, msg, requestCode);
        ToastShow.toastShow(msg, Toast.LENGTH_SHORT);
        // Transport failures end both indicators with false for any request code.
        mCanRefreshLayout.finishLoadMore(false);
        mCanRefreshLayout.finishRefresh(false);
    }

    @Override
    protected void updateViews(ArrayList datas) {
        super.updateViews(datas);
        // The first successful load builds the adapter and the RecyclerView setup; later loads
        // only append rows to the existing adapter.
        if (mListBaseAdapter == null) {
            mListBaseAdapter = new VolunteerListAdapter(datas, getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view's tag must be an Integer row position, which is used to
                    // fetch the row back from the adapter.
                    int tag = (Integer) v.getTag();
                    VolunteerListBean itemByPosition = (VolunteerListBean) mListBaseAdapter.getItem(tag);
                    // A null row opens nothing.
                    if(itemByPosition!=null){
                        Fragment fragment = FragmentFactory.getInstance().createFragment(VolunteerDetailsFragment.class);
                        Bundle args = new Bundle();
                        args.putString("orgId",itemByPosition.getOrgId());
                        fragment.setArguments(args);
                        replaceChildContainer(fragment,true);
                    }
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // Transparent decoration with 0 dp spacing, so rows sit with no gap.
            mRecyclerView.addItemDecoration(new VitoSpaceItemDecoration(R.color.transparent, Util.dpToPx(getResources(), 0)));
            mRecyclerView.setAdapter(mListBaseAdapter);
        } else {
            mListBaseAdapter.addData(datas);
            mListBaseAdapter.notifyDataSetChanged();
        }
        // The empty view is shown only when the adapter holds zero rows after this update.
        if (mListBaseAdapter.getItemCount() != 0 && mListBaseAdapter != null) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }
}
