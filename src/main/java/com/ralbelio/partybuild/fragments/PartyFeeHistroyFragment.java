/*
 * Shows the member's past fee orders as a paged list. The ListBaseFragment base calls getData with
 * a page number, page size and request code. The response rows are appended through updateViews,
 * and tapping a row opens that order's detail.
 */
package com.ralbelio.partybuild.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.jsonbean.VitoListJsonTempBean;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.Util;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.adapter.RecycleAdapters.PartyFeeListAdapter;
import com.ralbelio.partybuild.data.PartyFeeOrderBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

public class PartyFeeHistroyFragment extends ListBaseFragment<PartyFeeOrderBean> {

    /**
     * Created in initContent and used by getData for each page request; the fragment itself
     * receives the results.
     */
    JsonLoader mJsonLoader;

    @Override
    protected void getData(int pageNo, int pageSize, int requestCode) {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.1:8092/pbbase.web/party/memberFee/queryMemberFeeByPage.htm";
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("pageNo", String.valueOf(pageNo));
        requestVo.requestDataMap.put("pageSize", String.valueOf(pageSize));
        mJsonLoader.load(requestVo, null,
                new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<PartyFeeOrderBean>>>() {
                },
                null, requestCode);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        header.setTitle(R.string.partyfee_histroy);
    }

    @Override
    public void initContent() {
        super.initContent();
        mJsonLoader = new JsonLoader(getActivity(), this);
    }

    @Override
    public void doThingsByJsonOk(Object object, int requestCode) {
        super.doThingsByJsonOk(object, requestCode);
        VitoJsonTemplateBean body = (VitoJsonTemplateBean) object;
        if (body.getCode() == 0) {
            // Only request codes 2 and 3 are treated as list pages. Both the refresh and load-more
            // indicators are stopped, since either may have started the request.
            if (requestCode == 2 || requestCode == 3) {
                mCanRefreshLayout.finishLoadMore();
                mCanRefreshLayout.finishRefresh();
                // The page's rows are taken from the list bean inside the response data and handed
                // to updateViews.
                updateViews((ArrayList) ((VitoListJsonTempBean) body.getData()).getRows());
            }
        } else {
            ToastShow.toastShow(body.getMsg(), Toast.LENGTH_SHORT);
            if (requestCode == 2 || requestCode == 3) {
                // On a server-side error code both indicators stop and report failure, so the list
                // stays as it was.
                mCanRefreshLayout.finishLoadMore(false);
                mCanRefreshLayout.finishRefresh(false);
            }
        }
    }

    @Override
    public void doThingsByJsonFail(int requestCode, String message, int errcode) {
        super.doThingsByJsonFail(requestCode, message, errcode);
        ToastShow.toastShow(message, Toast.LENGTH_SHORT);
        // On a transport failure both indicators are stopped whatever the request code, so no
        // spinner is left running.
        mCanRefreshLayout.finishLoadMore(false);
        mCanRefreshLayout.finishRefresh(false);
    }


    @Override
    protected void updateViews(ArrayList data) {
        super.updateViews(data);
        if (mListBaseAdapter == null) {
            mListBaseAdapter = new PartyFeeListAdapter(data, getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row's tag is read as its adapter position and used to fetch the
                    // order bean passed to the detail fragment.
                    int i = (int) v.getTag();
                    PartyFeeOrderBean bean = (PartyFeeOrderBean) mListBaseAdapter.getItem(i);
                    Fragment fragment = FragmentFactory.getInstance().createFragment(PartyFeeDetailFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("itemData", bean);
                    bundle.putString("tText", "订单详情");
                    fragment.setArguments(bundle);
                    replaceChildContainer(fragment, true);
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(mListBaseAdapter);
            mRecyclerView.setPadding(Util.dpToPx(getResources(), 5), Util.dpToPx(getResources(), 5), Util.dpToPx(getResources(), 5),
                    Util.dpToPx(getResources(), 5));
        } else {
            mListBaseAdapter.addData(data);
            mListBaseAdapter.notifyDataSetChanged();
        }
        // The empty view shows only when the adapter holds no rows after this update.
        if (mListBaseAdapter.getItemCount() == 0 || mListBaseAdapter == null) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

}
