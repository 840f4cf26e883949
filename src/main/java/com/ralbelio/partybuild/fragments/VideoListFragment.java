/*
 * Shows a paged, vertically scrolling list of videos of one type. ListBaseFragment triggers
 * getData with a page, a size and a request code. The request posts to the video-list endpoint
 * through JsonLoader, and the reply is parsed as VitoJsonTemplateBean<VideoInfoBean>. Successful
 * refresh or load-more replies pass their rows to updateViews. That method builds the adapter on
 * the first batch and appends later batches. Tapping a row opens VideoPlayFragment with the
 * video's full URL and name.
 */
package com.ralbelio.partybuild.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.ui.viewholder.VitoSpaceItemDecoration;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.Util;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.adapter.RecycleAdapters.VideoListAdapter;
import com.ralbelio.partybuild.data.VideoInfoBean;
import com.ralbelio.partybuild.data.VideoListBean;
import com.ralbelio.partybuild.utils.Comments;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

public class VideoListFragment extends ListBaseFragment {
    JsonLoader mJsonLoader;
    private String mType;

    boolean mIsFromHome = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
    }

    @Override
    public void initContent() {
        super.initContent();
        mJsonLoader = new JsonLoader(getActivity(), this);
        Bundle arguments = getArguments();
        mType = arguments.getString("Type");
        // The flag arrives as a string. Boolean.valueOf is true only for "true" (any case), and a
        // missing key reads as "false".
        mIsFromHome = Boolean.valueOf(arguments.getString("isFromHome", "false"));
    }


    @Override
    protected void getData(int curPager, int pageSize, int requestCode) {
        // Builds a fresh loader for each request, replacing the one made in initContent.
        mJsonLoader = new JsonLoader(getActivity(), this);

        RequestVo vo = new RequestVo();
        vo.requestUrl = Comments.VIDEO_LIST;
        vo.requestDataMap = new HashMap<>();
        vo.requestDataMap.put("typeId", mType);
        vo.requestDataMap.put("pageNo", String.valueOf(curPager));
        vo.requestDataMap.put("pageSize", String.valueOf(pageSize));
        mJsonLoader.load(vo, null, new TypeReference<VitoJsonTemplateBean<VideoInfoBean>>() {
                },
                JsonLoader.MethodType.MethodType_Post, requestCode);
    }

    @Override
    public void doThingsByJsonOk(Object result, int requestCode) {

        super.doThingsByJsonOk(result, requestCode);

        VitoJsonTemplateBean bean = (VitoJsonTemplateBean) result;
        // Code 0 means success. Rows are only used for LOAD_MORE or REFREASH requests, and both
        // indicators are closed whichever one was active.
        if (bean.getCode() == 0) {
            if (requestCode == LOAD_MORE || requestCode == REFREASH) {
                mCanRefreshLayout.finishLoadMore();
                mCanRefreshLayout.finishRefresh();
                updateViews((ArrayList) ((VideoInfoBean) bean.getData()).getRows());

            }
        } else {
            // A non-zero code shows the server's message and marks both refresh and load-more as
            // failed.
            ToastShow.toastShow(bean.getMsg(), Toast.LENGTH_SHORT);
            if (requestCode == LOAD_MORE || requestCode == REFREASH) {
                mCanRefreshLayout.finishLoadMore(false);
                mCanRefreshLayout.finishRefresh(false);
            }
        }

    }

    @Override
    public void doThingsByJsonFail(int errorCode, String error, int requestCode) {
        super.doThingsByJsonFail(errorCode, error, requestCode);
        ToastShow.toastShow(error, Toast.LENGTH_SHORT);

        // Transport failures also end both indicators as failed, whatever the request code.
        mCanRefreshLayout.finishLoadMore(false);
        mCanRefreshLayout.finishRefresh(false);
    }

    @Override
    protected void updateViews(ArrayList datas) {
        super.updateViews(datas);
        // While no adapter exists, this builds it with the batch and sets up the RecyclerView
        // once, so the decoration is not added again. Later calls append, and an empty later batch
        // only shows a "no more videos" toast.
        if (mListBaseAdapter == null) {
            mListBaseAdapter = new VideoListAdapter(datas, getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position is read from the clicked view's tag.
                    int pos = (int) v.getTag();
                    VideoListBean data = (VideoListBean) mListBaseAdapter.getItem(pos);
                    String videoUrl = data.getVideoUrl();

                    Fragment videoPlayFragment = FragmentFactory.getInstance().createFragment(VideoPlayFragment.class);
                    Bundle bundle = new Bundle();
                    // substring(1) drops the first character, so "/v/a.mp4" becomes "v/a.mp4"
                    // after the base URL that already ends in "/". "URL" and "tText" are the keys
                    // VideoPlayFragment reads.
                    bundle.putString("URL", "http://203.0.113.10:8092/pbbase.web/" + videoUrl.substring(1));
                    bundle.putString("tText", data.getVideoName());
                    videoPlayFragment.setArguments(bundle);
                    replaceChildContainer(videoPlayFragment, true);
                }
            });
            ((VideoListAdapter) mListBaseAdapter).setIsHome(mIsFromHome);
            ((VideoListAdapter) mListBaseAdapter).setIsShowBig(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.addItemDecoration(new VitoSpaceItemDecoration(R.color.home_new_dir, Util.dpToPx(getResources(), 10)));
            mRecyclerView.setAdapter(mListBaseAdapter);
        } else {
            if (datas.size() == 0) {
                ToastShow.toastShort("没有更多视频");

            } else {
                mListBaseAdapter.addData(datas);
                mListBaseAdapter.notifyDataSetChanged();
            }
        }
        // The empty view shows when there is no adapter or it holds no items.
        if (mListBaseAdapter != null && mListBaseAdapter.getItemCount() != 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }


}
