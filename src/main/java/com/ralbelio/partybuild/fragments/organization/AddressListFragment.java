/*
 * Shows a paged address book of contacts and lets the user dial a contact's mobile number. The
 * cached login's department name goes into mTvDept during initContent. getData either posts a
 * ReLogin action on the EventBus, or asks mJsonLoader for one page. The response comes back
 * through doThingsByJsonOk, which ends the refresh and load-more indicators and hands the rows to
 * updateViews. The first batch builds the DepartmentListAdapter, and each later batch is appended
 * to it. A tap on a row reads the row's position from the view tag and opens the dialer with that
 * contact's mobile.
 */
package com.ralbelio.partybuild.fragments.organization;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbelio.base.action.Action;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.jsonbean.VitoListJsonTempBean;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.ViewFindUtils;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.account.LoginInfoBean;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.adapter.RecycleAdapters.DepartmentListAdapter;
import com.ralbelio.partybuild.data.AddressListBean;
import com.ralbelio.partybuild.fragments.ListBaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

/**
 * 通讯录
 */

public class AddressListFragment extends ListBaseFragment {
    /**
     * Holds the department name of the cached login, filled once in initContent; it stays at the
     * layout text when no login is cached.
     */
    private TextView mTvDept;
    /**
     * Null until initContent runs, so getData depends on initContent having run first.
     */
    private JsonLoader mJsonLoader;

    @Override
    public View getContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fg_address_list, null);
        return view;
    }

    @Override
    public void findViews() {
        super.findViews();
        mTvDept = ViewFindUtils.find(containerView, R.id.tv_dept_name);
    }

    @Override
    public void initContent() {
        super.initContent();;
        // The title comes from the "tText" argument, so the fragment must be given arguments
        // holding it.
        header.setTitle(getArguments().getString("tText"), getResources().getColor(R.color.black));
        mJsonLoader = new JsonLoader(getActivity(), this);
        LoginInfoBean cacheLoginBean = LoginResult.getInstance().getLoginData();
        if(cacheLoginBean != null) {
            mTvDept.setText(cacheLoginBean.getDeptName());
        }
    }

    @Override
    protected void getData(int pageNo, int pageSize, int requestCode) {
        // A request is made only when login data is cached and the IM login flag is set; otherwise
        // a ReLogin action is posted and no page is loaded.
        if(LoginResult.getInstance().getLoginData() == null || !LoginResult.getInstance().isImIsLoginOK()) {
            Action action = new Action();
            action.setmActionType("ReLogin");
            EventBus.getDefault().post(action);
        } else {
            RequestVo requestVo = new RequestVo();
            requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/pbbase/user/queryAddressBookByUser.htm";
            requestVo.requestDataMap = new HashMap<>();
            // The page number and size are sent as strings in the request map.
            requestVo.requestDataMap.put("pageNo", String.valueOf(pageNo));
            requestVo.requestDataMap.put("pageSize", String.valueOf(pageSize));
            // The type reference makes the loader parse a template bean wrapping a list bean of
            // AddressListBean rows; the null method type leaves the HTTP method to the loader.
            mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<AddressListBean>>>() {}, null, requestCode);
        }
    }

    @Override
    public void doThingsByJsonOk(Object jsonObject, int requestCode) {
        super.doThingsByJsonOk(jsonObject, requestCode);
        VitoJsonTemplateBean<VitoListJsonTempBean<AddressListBean>> bean = (VitoJsonTemplateBean<VitoListJsonTempBean<AddressListBean>>)jsonObject;
        // Code 0 counts as success; any other code shows the server message as a toast.
        if(bean.getCode() == 0) {
            switch (requestCode) {
                case LOAD_MORE:
                case REFREASH:
                    // Load-more and refresh share one branch, so both indicators are ended
                    // whichever request produced the response.
                    mCanRefreshLayout.finishLoadMore();
                    mCanRefreshLayout.finishRefresh();
                    updateViews(bean.getData().getRows());
                    break;
            }
        } else {
            ToastShow.toastShow(bean.getMsg(), Toast.LENGTH_SHORT);
            switch (requestCode) {
                case LOAD_MORE:
                case REFREASH:
                    // On a non-zero code both indicators are ended with false and no rows are
                    // added.
                    mCanRefreshLayout.finishLoadMore(false);
                    mCanRefreshLayout.finishRefresh(false);
                    break;
            }
        }
    }

    @Override
    public void doThingsByJsonFail(int errorCode, String erroMsg, int requestCode) {
        super.doThingsByJsonFail(errorCode, erroMsg, requestCode);
        ToastShow.toastShow(erroMsg, Toast.LENGTH_SHORT);
        // A transport failure ends both indicators whatever the request code was.
        mCanRefreshLayout.finishLoadMore(false);
        mCanRefreshLayout.finishRefresh(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void updateViews(@NonNull ArrayList mDatas) {
        super.updateViews(mDatas);
        // On the first batch the adapter and a vertical layout manager are created. Later batches
        // from either request code go through addData.
        if(mListBaseAdapter == null) {
            mListBaseAdapter = new DepartmentListAdapter(mDatas, getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view's tag must hold the item position as an Integer, because
                    // the listener reads it back to fetch that item.
                    int pos = (int) v.getTag();
                    AddressListBean addressListBean = (AddressListBean) mListBaseAdapter.getItem(pos);
                    if(addressListBean != null) {
                        callPhone(addressListBean.getMobile());
                    }
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setAdapter(mListBaseAdapter);
        } else {
            mListBaseAdapter.addData(mDatas);
            mListBaseAdapter.notifyDataSetChanged();
        }
        // The empty view shows when the adapter holds no items after the update.
        if(mListBaseAdapter.getItemCount() == 0 || mListBaseAdapter == null) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 拨打电话
     */
    public void callPhone(String phone){
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }
}
