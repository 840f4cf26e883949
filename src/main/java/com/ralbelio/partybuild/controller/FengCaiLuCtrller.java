/*
 * Home-page section that shows a two-column grid of news items for the column type given as the
 * section tag and opens each item in a web page fragment. The constructor asks for page 0 with
 * request id 0; the rows of a successful reply go to updateRecyclerView, which creates the adapter
 * once and appends later data. Tapping a card reads its position from the view tag and opens the
 * item's content path under the server base, with the title 风采录.
 */
package com.ralbelio.partybuild.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.jsonbean.VitoListJsonTempBean;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.partybuild.adapter.RecycleAdapters.FengCaiLuListAdapter;
import com.ralbelio.partybuild.data.PartyNewsNewBean;
import com.ralbelio.partybuild.fragments.URLFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class FengCaiLuCtrller extends HomeClassifyViewsCtrller {

    public FengCaiLuCtrller(Activity context, ViewGroup rootView, String Tag, int imageRes, String TextTittle){

        super(context,rootView,Tag,imageRes,TextTittle);
        mMoreActionTag = "fengcailu";
        // Has to follow super, which creates mJsonLoader and mHomeClassifyView.
        getData(0, 10, 0);

    }

    @Override
    protected void getData(int pageIndex, int pageSize, int netRequestid) {
        RequestVo requestVo = new RequestVo();

        requestVo.requestUrl = "http://203.0.113.1:8092/pbbase.web/pbbase/mould/queryDynimicNewsByPage.htm";
        requestVo.requestDataMap = new HashMap<>();
        // The section tag is sent as the server's columnType filter.
        requestVo.requestDataMap.put("columnType",mTag);
        requestVo.requestDataMap.put("pageNo",String.valueOf(pageIndex));
        // Two rows are requested per page; the pageSize argument is not used.
        requestVo.requestDataMap.put("pageSize",String.valueOf(2));
        // The reply is parsed into a paged list wrapper, and its rows are passed to
        // updateRecyclerView.
        mJsonLoader.load(requestVo, null,
                new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<PartyNewsNewBean>>>(){}, null, netRequestid);

    }


    /**
     * 将数据更新到RecycleView显示
     *
     * @param dataList 要显示的数据集合
     */
    @Override
    protected void updateRecyclerView(List dataList) {

        if (mHomeClassifyView.getAdapter() == null) {
            // The list is used as it is; the cast holds only when the rows come as an ArrayList.
            FengCaiLuListAdapter adapter = new FengCaiLuListAdapter((ArrayList<PartyNewsNewBean>) dataList, mContext, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();

                    PartyNewsNewBean temlate =(PartyNewsNewBean) mHomeClassifyView.getAdapter().getItem(position);
                    // A relative path, added to the server base below.
                    String urlStr = temlate.getNewscontentpath();

                    Fragment fragment = FragmentFactory.getInstance().createFragment(URLFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("URL","http://203.0.113.1:8092/pbbase.web/"+urlStr);
                    bundle.putString("tText","风采录");
                    // Passed as the string false, not as a boolean.
                    bundle.putString("tWebTittle","false");
                    fragment.setArguments(bundle);
                    changeMainFragment(fragment,true);



                }
            });

            // Two columns, so the two requested rows fill one line.
            mHomeClassifyView.setLayoutManager(new GridLayoutManager(mContext, 2));
            mHomeClassifyView.setAdapter(adapter);
        } else {
            mHomeClassifyView.getAdapter().addData((ArrayList) dataList);
            mHomeClassifyView.getAdapter().notifyDataSetChanged();
        }

        mHomeClassifyView.updateEmptyView();

    }

    @Override
    public void onJsonDataGetSuccess(Object data, int netRequestId) {
        VitoJsonTemplateBean<VitoListJsonTempBean<PartyNewsNewBean>> templateBean = (VitoJsonTemplateBean) data;

        if (templateBean.getCode() == 0) {

            switch (netRequestId) {

                case 0:

                    // Only the rows of the page wrapper are shown; the other paging fields are not
                    // read.
                    updateRecyclerView(templateBean.getData().getRows());
                    break;
                default:
            }

        } else {

            ToastShow.toastShow(templateBean.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String des, int netRequestId) {
        ToastShow.toastShow(des, Toast.LENGTH_SHORT);
    }

    @Override
    public void onPullUpToRefresh() {

    }

    @Override
    public void onPullDownToRefresh() {

    }

}
