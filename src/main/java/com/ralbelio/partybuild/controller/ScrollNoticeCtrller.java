/*
 * Shows a scrolling strip of system notice titles in the parent container and opens a notice's
 * page when it is tapped. The constructor adds a hidden ScrollNoticeView and requests the first
 * five notices under request code 0. A successful reply with code 0 makes the strip visible and
 * passes the rows to updateViews, which binds their titles and keeps the list for the click
 * handler. A failed request, an error code or an empty page hides the strip. Pull-down and pull-up
 * only report completion to the parent callback and do not reload.
 */
package com.ralbelio.partybuild.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.jsonbean.VitoListJsonTempBean;
import com.ralbelio.base.ui.fragments.FragmentFactory;
import com.ralbelio.base.ui.widget.ScrollNoticeView;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.network.httplibslc.JsonLoaderCallBack;
import com.ralbelio.base.utils.network.httplibslc.RequestVo;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.data.NoticeBean;
import com.ralbelio.partybuild.fragments.URLFragment;
import com.ralbelio.partybuild.interfaces.PullRefreshParentCallBack;

import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class ScrollNoticeCtrller extends BaseRefreshableCtrller implements JsonLoaderCallBack {

    /**
     * As a field initializer, this runs after the superclass constructor, so it uses whatever
     * mContext that constructor set.
     */
    ScrollNoticeView mScrollNoticeView = new ScrollNoticeView(mContext);
    /**
     * Rows of the last non-empty page, kept so a tap on the strip can find its notice by position.
     */
    private List<NoticeBean> mDataList;
    protected JsonLoader mJsonLoader;

    public ScrollNoticeCtrller(Activity context, ViewGroup Parent, PullRefreshParentCallBack pullRefreshParentCallBack) {
        super(context, Parent, pullRefreshParentCallBack);
        Parent.addView(mScrollNoticeView);
        mScrollNoticeView.setmImageRId(R.drawable.dg_21);
        mScrollNoticeView.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));
        // Hidden until a successful reply brings at least one notice.
        mScrollNoticeView.setVisibility(View.GONE);
        mScrollNoticeView.setNoticeTextColor(ContextCompat.getColor(mContext, R.color.default_textview_text_color));
        mJsonLoader = new JsonLoader(mContext, this);
        // Loads page 0 with five notices under request code 0, the only code onJsonDataGetSuccess
        // acts on.
        getData(0, 5, 0);
    }

    protected void getData(int startPage, int pageNum, int requestCode) {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "http://203.0.113.10:8092/pbbase.web/base/authoriza/notice/queryNoticeByPage.htm";
        requestVo.requestDataMap = new HashMap<>();
        // Only system notices are requested, and the page size and number come straight from the
        // arguments.
        requestVo.requestDataMap.put("noticeType", "system");
        requestVo.requestDataMap.put("pageSize", String.valueOf(pageNum));
        requestVo.requestDataMap.put("pageNo", String.valueOf(startPage));
        TypeReference typeReference = new TypeReference<VitoJsonTemplateBean<VitoListJsonTempBean<NoticeBean>>>() {
        };
        mJsonLoader.load(requestVo, null, typeReference, JsonLoader.MethodType.MethodType_Post, requestCode);
    }


    @Override
    public void onPullDownToRefresh() {
        // Notices are not reloaded here. The call only tells the parent that this section has
        // finished refreshing.
        mPullRefreshParentCallBack.noticeRefreshViewCompleted();
    }

    @Override
    public void onPullUpToRefresh() {
        mPullRefreshParentCallBack.noticeRefreshViewCompleted();
    }

    @Override
    public void onJsonDataGetSuccess(Object body, int requestCode) {
        VitoJsonTemplateBean baseJsonBean = (VitoJsonTemplateBean) body;
        if (baseJsonBean.getCode() == 0) {
            switch (requestCode) {
                case 0:/**
                 * 刷新
                 */
                    mScrollNoticeView.setVisibility(View.VISIBLE);
                    // The strip is made visible first, and updateViews hides it again if the page
                    // holds no rows.
                    updateViews((List) ((VitoListJsonTempBean) baseJsonBean.getData()).getRows());
                    break;
                default:
                    break;
            }
        } else {
            // An error code hides the strip and shows the server's message.
            mScrollNoticeView.setVisibility(View.GONE);
            ToastShow.toastShow(baseJsonBean.getMsg(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String message, int requestCode) {
        // A failed request also hides the strip, so a strip shown earlier disappears until a later
        // success.
        ToastShow.toastShow(message, Toast.LENGTH_SHORT);
        mScrollNoticeView.setVisibility(View.GONE);
    }

    void updateViews(List mData) {
        // A null or empty page hides the strip and keeps the previous mDataList.
        if (mData == null || mData.size() == 0) {
            mScrollNoticeView.setVisibility(View.GONE);
            return;
        }
        mDataList = mData;
        // Titles are copied in list order, so index i in the strip matches mDataList.get(i). For
        // example, with three notices, a tapped view tagged 1 opens the second notice.
        String[] msgString = new String[mDataList.size()];

        for (int i = 0; i < mData.size(); ++i) {
            msgString[i] = mDataList.get(i).getTitle();
        }
        mScrollNoticeView.bindNotices(msgString);
        mScrollNoticeView.setOnItemViewClicked(new ScrollNoticeView.OnItemViewClicked() {
            @Override
            public void OnItemViewClick(View view) {
                Fragment fragment = FragmentFactory.getInstance().createFragment(URLFragment.class);
                // Relies on the tapped view carrying its position as an Integer tag.
                int position = (int) view.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("tText", mDataList.get(position).getTitle());
                // contentUrl is treated as a path appended to the server base, and the notice
                // title is passed along as tText.
                bundle.putString("URL", "http://203.0.113.10:8092/pbbase.web/" + mDataList.get(position).getContentUrl());
                bundle.putString("Type", "whole");
                fragment.setArguments(bundle);
                changeMainFragment(fragment, true);
            }
        });
    }
}
