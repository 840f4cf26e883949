/*
 * Loads a list of party news items into the shared home-classify list view and opens a tapped
 * item's page in a URL fragment. getData picks the endpoint, the reply comes back to
 * onJsonDataGetSuccess, and updateRecyclerView either builds the adapter on first use or appends
 * rows to the existing one.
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
import com.ralbelio.base.jsonbean.VitoListJsonTempBean;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.partybuild.adapter.RecycleAdapters.PartyNewsAdapter;
import com.ralbelio.partybuild.data.PartyNewsNewBean;
import com.ralbelio.partybuild.fragments.URLFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class PartyNewsCtrller extends HomeClassifyViewsCtrller {


    /**
     * This value is read only when updateRecyclerView first builds the adapter, so changing it
     * later has no effect on a list already shown.
     */
    public void setIsShowBig(boolean isShowBig) {
        mIsShowBig = isShowBig;
    }

    boolean mIsShowBig;
    private String mReqUrl;

    public PartyNewsCtrller(Activity context,ViewGroup parentViewGroup,String mtag,int pageSize,String mtitle,String url){
        super(context,parentViewGroup,mtag,pageSize,mtitle);
        mMoreActionTag = "xindetihui";
        mReqUrl = url;
        // The first page is requested at once with request code 0, the only code whose reply
        // updates the list.
        getData(0,10,0);

    }


    @Override
    protected void getData(int pageIndex,int pageSize,int requestCode) {
        RequestVo requestVo = new RequestVo();
        requestVo.requestDataMap = new HashMap<>();
        // A url given to the constructor wins; otherwise a non-empty tag selects the paged
        // per-column query, and with neither the general news query is sent with no parameters.
        if((null != mReqUrl) && mReqUrl.length() >0){
            requestVo.requestUrl = mReqUrl;
        }else if ((mTag != null)&&(mTag.length() >0)){
            requestVo.requestUrl = "http://203.0.113.1:8092/pbbase.web/pbbase/mould/queryDynimicNewsByPage.htm";
            requestVo.requestDataMap.put("columnType", mTag);
            requestVo.requestDataMap.put("pageNo", String.valueOf(pageIndex));
            requestVo.requestDataMap.put("pageSize", String.valueOf(2));
        }else {
            requestVo.requestUrl = "http://203.0.113.1:8092/pbbase.web/party/news/queryPartyNews.htm";
        }

        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<PartyNewsNewBean>>>() {}, null,requestCode);
    }
    @Override
    protected void updateRecyclerView(List list) {
        // The first reply builds the adapter and a vertical layout manager; later replies append
        // their rows to the existing adapter and refresh it.
        if(mHomeClassifyView.getAdapter() == null){
            PartyNewsAdapter adapter = new PartyNewsAdapter((ArrayList)list, mContext, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view's tag is read as the position of the item in the adapter.
                    int pos = (int) v.getTag();
                    final String url = ((PartyNewsNewBean)mHomeClassifyView.getAdapter().getItem(pos)).getNewscontentpath();
                    // 跳转URL Fragment
                    Fragment mainFragment = FragmentFactory.getInstance().createFragment(URLFragment.class);
                    Bundle bd = new Bundle();
                    // The item's content path is appended to the server web root and passed to the
                    // fragment as URL, with this controller's title as tText.
                    bd.putString("URL", "http://203.0.113.1:8092/pbbase.web/" + url);
                    bd.putString("tText",mTitleText);
                    mainFragment.setArguments(bd);
                    changeMainFragment(mainFragment, true);
                }
            });
            adapter.setIsHome(true);
            adapter.setIsShowBig(mIsShowBig);
            mHomeClassifyView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
            mHomeClassifyView.setAdapter(adapter);
        }else{
            mHomeClassifyView.getAdapter().addData((ArrayList)list);
            mHomeClassifyView.getAdapter().notifyDataSetChanged();
        }
        // Runs after both the build path and the append path, so the empty-state view is refreshed
        // after every update.
        mHomeClassifyView.updateEmptyView();
    }

    @Override
    public void onJsonDataGetSuccess(Object result, int requestCode) {
        VitoJsonTemplateBean<VitoListJsonTempBean<PartyNewsNewBean>> jsonBean;
        jsonBean = (VitoJsonTemplateBean<VitoListJsonTempBean<PartyNewsNewBean>>) result;
        if (jsonBean.getCode() == 0){
            // A successful reply with any other request code is ignored.
            if ((requestCode == 0)){

                updateRecyclerView((ArrayList) jsonBean.getData().getRows());
            }

        }else {
            // A non-zero code shows the server's message as a short toast.
            ToastShow.toastShow(jsonBean.getMsg(),Toast.LENGTH_SHORT);
        }
    }

    /**
     * Called when the data fetching failed or encounters some problems.
     */
    @Override
    public void onJsonDataGetFailed(int errorCode, String message, int requestCode) {
        ToastShow.toastShow(message, Toast.LENGTH_SHORT);
    }

    /**
     * Pulling in either direction does nothing here.
     */
    @Override
    public void onPullDownToRefresh() {

    }

    @Override
    public void onPullUpToRefresh() {
    }

}
