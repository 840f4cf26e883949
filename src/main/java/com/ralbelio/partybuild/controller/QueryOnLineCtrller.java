/*
 * Loads pages of public experience records whose type is this controller's tag and shows them in
 * the list held in mHomeClassifyView. The constructor requests the first page under request code
 * 0. The success callback unwraps the rows and passes them to updateRecyclerView, which builds the
 * adapter on its first call and appends rows on later calls. Tapping a row opens a URLFragment for
 * that record's expId.
 */
package com.ralbelio.partybuild.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.jsonbean.VitoListJsonTempBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.adapter.RecycleAdapters.QueryOnLineListAdapter;
import com.ralbelio.partybuild.data.QueryOnlineBean;
import com.ralbelio.partybuild.fragments.URLFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class QueryOnLineCtrller extends HomeClassifyViewsCtrller {

    public QueryOnLineCtrller(Activity activity, ViewGroup homeContainer, String tag, int ResId, String GroupName) {
        super(activity, homeContainer, tag, ResId, GroupName);
        mMoreActionTag = "hudongjiaoliu";//更多的跳转
        // Request code 0 is the only code onJsonDataGetSuccess acts on, so this first load is what
        // fills the list.
        getData(0, 10, 0);
    }

    @Override
    protected void getData(int startPage, int pageNum, int requestCode) {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/party/experience/queryExperienceByPage.htm";
        requestVo.requestDataMap = new HashMap<>();
        // expType comes from the tag given to the constructor, so each instance lists one kind of
        // record.
        requestVo.requestDataMap.put("expType", mTag);
        requestVo.requestDataMap.put("isPublic", "1");//是否对外发布 0:否 1:是
        requestVo.requestDataMap.put("pageNo", String.valueOf(startPage));
        requestVo.requestDataMap.put("pageSize", String.valueOf(2));
        // The TypeReference gives the loader the full generic shape of the reply, which is what
        // lets onJsonDataGetSuccess cast the body and its data straight to the wrapper types.
        TypeReference typeReference = new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<QueryOnlineBean>>>() {
        };
        // The reply comes back through onJsonDataGetSuccess or onJsonDataGetFailed, carrying the
        // same requestCode.
        mJsonLoader.load(requestVo, null, typeReference, JsonLoader.MethodType.MethodType_Post, requestCode);
    }

    @Override
    protected void updateRecyclerView(List data) {
        // A null adapter marks the first delivery, so the adapter, click handler and layout
        // manager are set up only once. Every later page goes to the else branch and is appended.
        if (mHomeClassifyView.getAdapter() == null) {
            QueryOnLineListAdapter vitoRecycleAdapter = new QueryOnLineListAdapter((ArrayList) data, mContext, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Relies on the adapter storing each row's position as an Integer tag on the
                    // clicked view.
                    int position = (Integer) v.getTag();
                    QueryOnlineBean bean = (QueryOnlineBean) mHomeClassifyView.getAdapter().getItem(position);
                    BaseFragment fragment = (BaseFragment) FragmentFactory.getInstance().createFragment(URLFragment.class);
                    Bundle bundle = new Bundle();
                    String urlTag = "isSub=isSub&expType=ZXZX&expId=";
                    // The page address ends with the tapped record's expId, so each row opens its
                    // own detail page.
                    bundle.putString("URL", "http://203.0.113.10:8092/pbbase.web/party/interaction/review-info.HTML?" + urlTag + bean.getExpId());
                    bundle.putString("tText", "互动交流");
                    bundle.putString("tWebTittle", "true");
                    fragment.setArguments(bundle);
                    changeMainFragment(fragment, true);
                }
            });
            vitoRecycleAdapter.setIsHome(true);
            mHomeClassifyView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mHomeClassifyView.setAdapter(vitoRecycleAdapter);
        } else {
            ArrayList<String> strings = (ArrayList<String>) data;
            mHomeClassifyView.getAdapter().addData(strings);
            mHomeClassifyView.getAdapter().notifyDataSetChanged();
        }
        // Called on both branches so the empty view matches the list after each update, including
        // an empty first page.
        mHomeClassifyView.updateEmptyView();
    }


    @Override
    public void onJsonDataGetSuccess(Object body, int requestCode) {
        VitoJsonTemplateBean baseJsonBean = (VitoJsonTemplateBean) body;
        // Code 0 is success. Any other code shows the server's message and leaves the list as it
        // was.
        if (baseJsonBean.getCode() == 0) {
            switch (requestCode) {
                case 0:
                    // Only the rows of the paged wrapper are shown, and replies with other request
                    // codes are dropped.
                    ArrayList<QueryOnlineBean> list = (ArrayList<QueryOnlineBean>) ((VitoListJsonTempBean) baseJsonBean.getData()).getRows();
                    updateRecyclerView(list);
                    break;
                default:
                    break;
            }
        } else {
            ToastShow.toastShow(baseJsonBean.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String message, int requestCode) {
        // A failed request only shows the message, and rows already shown stay.
        ToastShow.toastShow(message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onPullDownToRefresh() {

    }

    @Override
    public void onPullUpToRefresh() {

    }
}
