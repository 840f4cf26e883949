/*
 * Shows a paged list of party fee orders fetched from the server and opens a detail screen for a
 * tapped order. The getData override builds a paged request and sends it through mJsonLoader,
 * which must already exist, so initContent has to run before any page is asked for. Responses come
 * back to doThingsByJsonOk or doThingsByJsonFail, which end the refresh layout's animations and
 * hand the rows to updateViews. updateViews creates the adapter and configures the RecyclerView on
 * the first batch, appends later batches, and toggles the empty view from the resulting item
 * count.
 */
package com.ralbelio.partybuild.fragments.partyfee;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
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
import com.ralbelio.partybuild.fragments.ListBaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

public class PartyFeeHistroyFragment extends ListBaseFragment<PartyFeeOrderBean> {


    /**
     * Created in initContent with this fragment as its listener; getData depends on it being set
     * first.
     */
    JsonLoader mJsonLoader;




    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.fg_list_partyfee, null);
    }

    @Override
    protected void getData(int pageNo, int pageSize, int requestCode) {

        // Only the page number and size are sent; the request code is passed through so the
        // response handler can tell a refresh from a load-more.
        RequestVo requestVo = new RequestVo();

        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/party/memberFee/queryMemberFeeByPage.htm";

        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("pageNo", String.valueOf(pageNo));
        requestVo.requestDataMap.put("pageSize", String.valueOf(pageSize));

        // The anonymous TypeReference subclass keeps the full nested generic type, so Jackson can
        // build the envelope, the list page and each PartyFeeOrderBean.
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<PartyFeeOrderBean>>>() {
        }, null, requestCode);
    }

    @Override
    public void initHeader() {
        super.initHeader();
        header.setTitle(R.string.partyfee_histroy);
    }

    @Override
    public void initContent() {
        super.initContent();
        // Passing this fragment as the listener routes results back into doThingsByJsonOk and
        // doThingsByJsonFail.
        mJsonLoader = new JsonLoader(getActivity(), this);
    }

    @Override
    public void doThingsByJsonOk(Object object, int requestState) {
        super.doThingsByJsonOk(object, requestState);
        VitoJsonTemplateBean<VitoListJsonTempBean<PartyFeeOrderBean>> jsonTempBean = (VitoJsonTemplateBean<VitoListJsonTempBean<PartyFeeOrderBean>>) object;
        // Code 0 is treated as success; any other code shows the server's message instead of
        // touching the list.
        if (jsonTempBean.getCode() == 0) {
            // Only refresh and load-more responses update the list; other request codes are
            // ignored here.
            if (requestState == LOAD_MORE || requestState == REFREASH) {
                mCanRefreshLayout.finishLoadMore();
                mCanRefreshLayout.finishRefresh();
                ArrayList<PartyFeeOrderBean> array = jsonTempBean.getData().getRows();
                updateViews(array);
            }
        } else {
            ToastShow.toastShow(jsonTempBean.getMsg(), Toast.LENGTH_SHORT);
            if (requestState == LOAD_MORE || requestState == REFREASH) {
                // Passing false ends the animations in their failed state rather than their
                // success state.
                mCanRefreshLayout.finishLoadMore(false);
                mCanRefreshLayout.finishRefresh(false);
            }
        }
    }

    @Override
    public void doThingsByJsonFail(int errNo, String errStr, int requestState) {
        super.doThingsByJsonFail(errNo, errStr, requestState);
        ToastShow.toastShow(errStr, Toast.LENGTH_SHORT);
        // Network failures end both animations whatever the request code, since only list requests
        // are sent from here.
        mCanRefreshLayout.finishLoadMore(false);
        mCanRefreshLayout.finishRefresh(false);
    }

    @Override
    protected void updateViews(ArrayList mInfoList) {
        super.updateViews(mInfoList);
        // The first batch builds the adapter and layout once; later batches are appended to the
        // same adapter, so items accumulate across pages.
        if (mListBaseAdapter == null) {
            mListBaseAdapter = new PartyFeeListAdapter(mInfoList, getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view's tag must hold the row position as an Integer, or this
                    // cast throws.
                    int pos = (int) v.getTag();
                    PartyFeeOrderBean item = (PartyFeeOrderBean) mListBaseAdapter.getItem(pos);
                    Fragment fragment = FragmentFactory.getInstance().createFragment(PartyFeeDetailFragment.class);
                    Bundle bundle = new Bundle();
                    // The order bean goes to the detail fragment as a Serializable under
                    // "itemData", together with a title under "tText".
                    bundle.putSerializable("itemData", item);
                    bundle.putString("tText",  "订单详情");
                    fragment.setArguments(bundle);
                    replaceChildContainer(fragment,true);
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(mListBaseAdapter);
            // Adds 5 dp of padding on each of the four sides.
            mRecyclerView.setPadding(Util.dpToPx(getResources(), 5), Util.dpToPx(getResources(), 5), Util.dpToPx(getResources(), 5), Util.dpToPx(getResources(), 5));

        } else {
            mListBaseAdapter.addData(mInfoList);
            mListBaseAdapter.notifyDataSetChanged();
        }

        // The empty view is shown exactly when the adapter has no items after this batch.
        if (mListBaseAdapter.getItemCount() == 0 || mListBaseAdapter == null) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
