/*
 * Shows a titled news strip in the home container. The header gets the given title and icon, and a
 * vertical RecyclerView is filled through initViews with five generated title strings. initViews
 * creates the adapter on its first call and appends to it on later calls. The JsonLoader reports
 * to this class, which routes replies with request code 2 to showBadge. showBadge reads a count
 * from a successful reply, and onResume calls getNoReadNum.
 */
package com.ralbelio.partybuild.controller;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.utils.network.httplibslc.JsonLoaderCallBack;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.adapter.RecycleAdapters.HomeQuickNewsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速新闻条目
 */
public class QuickNewsCtrller extends BaseRefreshableCtrller implements JsonLoaderCallBack {

    RecyclerView mRecyclerView;
    TextView mGroupNameView;
    TextView mMoreView;
    VitoRecycleAdapter mGridadapter;
    String mTag;
    /**
     * 加载器
     */
    JsonLoader mJsonLoader;

    public QuickNewsCtrller(Activity activity, ViewGroup homeContainer, String tag, int ResId, String TittleName) {
        super(activity, homeContainer, null);
        RelativeLayout rootView = (RelativeLayout) View.inflate(activity, R.layout.view_home_news_entiy, null);
        homeContainer.addView(rootView);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.can_content_view);
        mGroupNameView = (TextView) rootView.findViewById(R.id.tv_title);
        mMoreView = (TextView) rootView.findViewById(R.id.tv_more);
        mTag = tag;

        mJsonLoader = new JsonLoader(mContext, this);

        mGroupNameView.setText(TittleName);
        Drawable icon = ContextCompat.getDrawable(mContext, ResId);
        // Puts the given drawable to the left of the title at its intrinsic size.
        mGroupNameView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        // With nested scrolling off, the list moves with an enclosing scroll container rather than
        // scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        List<String> mList = new ArrayList<>();
        // Builds five strings, "tittle : 0" through "tittle : 4", which initViews shows at once.
        for (int i = 0; i < 5; ++i) {
            mList.add("tittle : " + String.valueOf(i));
        }
        initViews(mList);
    }

    void initViews(List mData) {
        // The first call creates the adapter and layout manager, and later calls append to the
        // same adapter.
        if (mGridadapter == null) {
            mGridadapter = new HomeQuickNewsAdapter((ArrayList) mData, mContext, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(mGridadapter);
        } else {
            ArrayList<String> strings = (ArrayList<String>) mData;
            mGridadapter.addData(strings);
            mGridadapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPullDownToRefresh() {

    }

    @Override
    public void onPullUpToRefresh() {

    }

    @Override
    public void onJsonDataGetSuccess(Object body, int requestCode) {
        switch (requestCode) {
            case 2: {
                // Only request code 2 is handled, and it is routed to showBadge.
                showBadge(body);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String message, int requestCode) {

    }

    public void onResume() {
        getNoReadNum();
    }

    private void showBadge(Object body) {
        VitoJsonTemplateBean jsonBodyLoader = (VitoJsonTemplateBean) body;
        // A non-zero code leaves the badge untouched.
        if (jsonBodyLoader.getCode() != 0) {
            return;
        }
        // The reply's data must be an Integer. It is unboxed to int and passed on with index 1.
        int num = Integer.valueOf((int) jsonBodyLoader.getData());
        showBadge(1, num);
    }

    private void getNoReadNum() {
    }

    private void showBadge(int i, int count) {
    }

}
