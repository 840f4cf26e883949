/*
 * Shows a scrolling banner of ads inside a pull-to-refresh parent, filled first from a local JSON
 * file and then from the server. The constructor adds the banner and starts the local load. A
 * local reply with code 0 fills the banner and then sends the server request. A non-empty server
 * reply refills the banner and is written back to the same local path. Both replies come back
 * through onJsonDataGetSuccess and are told apart by the request code JsonLoader returns.
 */
package com.ralbelio.partybuild.controller;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.flyco.banner.anim.select.ZoomInEnter;
import com.flyco.banner.transform.DepthTransformer;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.ralbelio.base.entity.BannerItem;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.widget.banner.SimpleImageBanner;
import com.ralbelio.base.utils.FileUtils;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.network.httplibslc.JsonLoaderCallBack;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.VitoAdBean;
import com.ralbelio.partybuild.interfaces.PullRefreshParentCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class ImageBannerCtrller extends BaseRefreshableCtrller implements JsonLoaderCallBack {


    /**
     * Request codes passed to JsonLoader.load and handed back unchanged in the callbacks, so each
     * reply can be routed to the right handling.
     */
    int GET_FROM_LOCAL = 0;
    int GET_FROM_SERVER = 1;
    int ADD_CLICK = 2;

    SimpleImageBanner mSimpleImageBanner;
    JsonLoader mJsonLoader;
    /**
     * Holds the list last given to initViews; the click listener reads this field when tapped, so
     * it indexes the most recently shown list.
     */
    List<VitoAdBean> mAdData;

    public ImageBannerCtrller(Activity context,ViewGroup parentViewGroup,PullRefreshParentCallBack listener){
        super(context,parentViewGroup,listener);
        mSimpleImageBanner = (SimpleImageBanner) View.inflate(context, R.layout.banner_imge,null);
        parentViewGroup.addView(mSimpleImageBanner);
        mJsonLoader = new JsonLoader(mContext,this);
        getDataFromLocal();
    }

    void getDataFromLocal(){
        RequestVo requestVo = new RequestVo();
        // The same relative path that a non-empty server reply is written to by
        // onJsonDataGetSuccess.
        requestVo.requestUrl = FileUtils.getDataPathDefaultAssets(mContext,"/json/vitoAd.json");
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("adType","sj");

        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<List<VitoAdBean>>>() {},null,GET_FROM_LOCAL);
    }

    void getDataFromServer(){
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.1:8092/pbbase.web/carousel/carouselManagement/queryCarouselManagementInUser.htm";
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("adType","sj");
        mJsonLoader.load(requestVo, null, new TypeReference<VitoJsonTemplateBean<List<VitoAdBean>>>() {}, JsonLoader.MethodType.MethodType_Post,GET_FROM_SERVER);
    }
    void initViews(List<VitoAdBean> mData){
        mAdData = mData;
        // A null or empty list returns before the banner is configured or started.
        if ((mAdData == null)|| mAdData.size() == 0){
            return;
        }
        List<BannerItem> bannerItems =  new ArrayList<>();
        for (VitoAdBean vitoAdBean:mAdData){
            BannerItem item = new BannerItem();
            if (!vitoAdBean.getAdPic().startsWith("file:///")){
                item.imgUrl = ("http://203.0.113.1:8092/pbbase.web/"+vitoAdBean.getAdPic());
            }else {
                item.imgUrl = vitoAdBean.getAdPic();
            }

            // The ad id serves as both the title and the id of the banner item.
            item.title = vitoAdBean.getAdId();
            item.id = vitoAdBean.getAdId();
            bannerItems.add(item);
            Log.d("qh","item.imgUrl : "+ item.imgUrl);
        }

        if (bannerItems.size() <=0){
            return;
        }

        mSimpleImageBanner.setDefaultRid(R.drawable.default_pic_1);
        // Uses 6 by 6 indicator dots with a gap of 12 and a corner radius of 3.5, a zoom-in effect
        // on the selected dot and a depth page transform; the new items are set as the source
        // before scrolling starts.
        mSimpleImageBanner.setIndicatorWidth(6).setIndicatorHeight(6).setIndicatorGap(12).setIndicatorCornerRadius(3.5f).setSelectAnimClass(ZoomInEnter.class)
                .setTransformerClass(DepthTransformer.class).barPadding(0, 10, 0, 10)
                .setSource(bannerItems).startScroll();
        mSimpleImageBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override public void onItemClick(int position) {
                if (mAdData.get(position).getAdId() != null &&
                        mAdData.get(position).getAdId().length() != 0){
                    VitoAdBean vitoAdBean = mAdData.get(position);
                }

                }
        });
    }

    @Override
    public void onPullDownToRefresh() {
        // Nothing is reloaded; the parent is told at once that the refresh is complete.
        mPullRefreshParentCallBack.noticeRefreshViewCompleted();
    }

    @Override
    public void onPullUpToRefresh() {
        mPullRefreshParentCallBack.noticeRefreshViewCompleted();
    }

    @Override
    public void onJsonDataGetSuccess(Object result, int requestCode) {
        Log.i("ch",result+"result");

        VitoJsonTemplateBean<List<VitoAdBean>> jsonBean;
        jsonBean = (VitoJsonTemplateBean<List<VitoAdBean>>) result;
        // A non-zero code returns here, so a failing local reply means the server request is never
        // sent.
        if (jsonBean.getCode() !=0)
            return;
        if (requestCode ==GET_FROM_LOCAL || requestCode==GET_FROM_SERVER){
            initViews(jsonBean.getData());
            if(requestCode ==GET_FROM_LOCAL){
                getDataFromServer();
            }
            if(requestCode==GET_FROM_SERVER && jsonBean.getData() != null && jsonBean.getData().size() >0){
                // Only a server reply with at least one ad is written, so an empty reply leaves
                // the local file as it was.
                FileUtils.writeJsonDataToFile(mContext,"/json/vitoAd.json",result);
            }
        }

    }

    /**
     * Called when the data fetching failed or encounters some problems.
     */
    @Override
    public void onJsonDataGetFailed(int errorCode, String message, int requestCode) {
        // Error code 1 shows nothing; any other failure shows its message as a short toast, and no
        // failure leads on to the server request.
        if (errorCode != 1)
            ToastShow.toastShow(message, Toast.LENGTH_SHORT);
    }
}
