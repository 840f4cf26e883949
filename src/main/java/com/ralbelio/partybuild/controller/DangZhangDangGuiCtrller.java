/*
 * Home-page section that lists directory entries from the constitution query and opens each one in
 * a web page fragment. The constructor sends one request with id 0; a successful reply goes to
 * updateRecyclerView, which builds a vertical list adapter on the first data and appends on later
 * calls. A tapped row's position, kept in its view tag, selects the bean, and the section tag
 * decides the page: DGDZ opens the bean's own path, ZWCS opens the answer page. Both pull refresh
 * hooks do nothing.
 */
package com.ralbelio.partybuild.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.partybuild.account.LoginResult;
import com.ralbelio.partybuild.adapter.RecycleAdapters.DangZhangListAdapter;
import com.ralbelio.partybuild.data.DangzhangdangguiBean;
import com.ralbelio.partybuild.fragments.URLForPartyFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class DangZhangDangGuiCtrller extends HomeClassifyViewsCtrller {
    public DangZhangDangGuiCtrller(Activity context, ViewGroup rootView, String Tag, int imageRes, String TextTittle) {
        super(context, rootView, Tag, imageRes, TextTittle);
        // Key looked up by the More button through HomeMoreFunHelper.
        mMoreActionTag = "dangzhangdanggui";
        // Runs after super has created mHomeClassifyView and mJsonLoader, which the request and
        // the reply handling need.
        getData(0, 10, 0);
    }

    @Override
    protected void getData(int pageIndex, int pageSize, int netRequestid) {
        RequestVo requestVo = new RequestVo();

        requestVo.requestUrl = "http://203.0.113.1:8092/pbbase.web/party/constitution/queryDirectory.htm";
        requestVo.requestDataMap = new HashMap<>();

        // operUser is sent only when a user id is known.
        if (LoginResult.getInstance().getLoginData().getUserId() != null) {
            requestVo.requestDataMap.put("operUser", LoginResult.getInstance().getLoginData().getUserId());
        }
        if (mTag.equals("DGDZ")) {
            requestVo.requestDataMap.put("status", "0");
        }
        // status is 0 for every tag.
        requestVo.requestDataMap.put("status", "0");

        // pageIndex and pageSize are not part of the request; the reply is parsed as a list of
        // DangzhangdangguiBean and returns to onJsonDataGetSuccess with netRequestid.
        mJsonLoader.load(requestVo, null,
                new TypeReference<VitoJsonTemplateBean<List<DangzhangdangguiBean>>>() {
                }, null, netRequestid);
    }

    @Override
    protected void updateRecyclerView(List list) {
        // The first result creates the adapter; later results are appended, so repeated loads add
        // to the rows already shown.
        if (mHomeClassifyView.getAdapter() == null) {

            DangZhangListAdapter adapter = new DangZhangListAdapter((ArrayList) list, mContext, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The row position is read from the view tag, which has to hold an Integer or
                    // the cast fails.
                    int adapterPositon = (int) view.getTag();

                    int position = adapterPositon;

                    DangzhangdangguiBean bean = (DangzhangdangguiBean) mHomeClassifyView.getAdapter().getItem(position);
                    if (bean != null) {

                        Fragment fragment = FragmentFactory.getInstance().createFragment(URLForPartyFragment.class);
                        Bundle bundle = new Bundle();
                        // Tags other than DGDZ and ZWCS leave the bundle empty but still open the
                        // fragment.
                        if (mTag.equals("DGDZ")) {
                            // Joins the server base, the bean's relative path, then
                            // ?&directory_id= and the id; for example a path party/a.htm with id 5
                            // ends in party/a.htm?&directory_id=5.
                            String url = "http://203.0.113.1:8092/pbbase.web/" + bean.getUrl() + "?&directory_id=" + bean.getDirectory_id();
                            bundle.putString("Title", bean.getDirectory_name());
                            bundle.putString("URL", url);
                        } else if (mTag.equals("ZWCS")) {
                            String url = "http://203.0.113.1:8092/pbbase.web/party/answer/answer.HTML?" + "directoryId=" + bean.getDirectory_id();
                            HashMap<String, String> map2 = new HashMap<String, String>();
                            bundle.putString("Title", bean.getDirectory_name());
                            bundle.putString("URL", url);
                        }
                        fragment.setArguments(bundle);
                        changeMainFragment(fragment, true);

                    }
                }
            });
            adapter.setIsHome(true);
            mHomeClassifyView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mHomeClassifyView.setAdapter(adapter);

        } else {
            mHomeClassifyView.getAdapter().addData((ArrayList) list);
            mHomeClassifyView.getAdapter().notifyDataSetChanged();
        }

        mHomeClassifyView.updateEmptyView();

    }

    @Override
    public void onJsonDataGetSuccess(Object data, int netRequestId) {
        VitoJsonTemplateBean<List<DangzhangdangguiBean>> templateBean = (VitoJsonTemplateBean) data;
        // Code 0 means success; any other code shows the server message as a toast. There is no
        // code 11 re-login notice here, because this class does not extend BaseCtrller.
        if (templateBean.getCode() == 0) {

            // Only request id 0 is handled; other ids are ignored.
            switch (netRequestId) {

                case 0:
                    // The cast holds only if the parser produced an ArrayList.
                    updateRecyclerView((ArrayList<DangzhangdangguiBean>) templateBean.getData());
                    break;
                default:
            }

        } else {

            ToastShow.toastShow(templateBean.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String des, int netRequestId) {
        // Failures only show the description, with no retry.
        ToastShow.toastShow(des, Toast.LENGTH_SHORT);
    }

    @Override
    public void onPullUpToRefresh() {

    }

    @Override
    public void onPullDownToRefresh() {

    }
}
