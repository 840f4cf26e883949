/*
 * Serves as a base for home sections that show a titled list loaded from the server. The
 * constructor inflates the section layout into the container and binds the title, more, empty and
 * list views. It then sets the title text and left icon, creates a JsonLoader that reports to this
 * object, and requests the first page with getData(0, 10, 0). getData, updateRecyclerView and the
 * loader and refresh callbacks have empty bodies here, so a subclass supplies the request and the
 * display by overriding them.
 */
package com.ralbelio.partybuild.controller;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbelio.base.ui.adapter.VitoRecycleAdapter;
import com.ralbelio.base.utils.network.httplibslc.JsonLoaderCallBack;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;

import java.util.List;

public class RecyclerViewsCtrller extends BaseRefreshableCtrller implements JsonLoaderCallBack {

    protected RecyclerView mRecyclerView;
    protected TextView mGroupNameView;
    protected TextView mMoreView;
    protected TextView mEmptyView;
    protected JsonLoader mJsonLoader;
    protected VitoRecycleAdapter mListBaseAdapter;
    /**
     * Tag given to the constructor, kept for subclasses to use when building their requests.
     */
    protected String mTag;

    public RecyclerViewsCtrller(Activity activity, ViewGroup homeContainer, String tag, int ResId, String TittleName) {
        super(activity, homeContainer, null);
        RelativeLayout rootView = (RelativeLayout) View.inflate(activity, R.layout.view_home_news_entiy, null);
        homeContainer.addView(rootView);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.can_content_view);
        mGroupNameView = (TextView) rootView.findViewById(R.id.tv_title);
        mMoreView = (TextView) rootView.findViewById(R.id.tv_more);
        mEmptyView = (TextView) rootView.findViewById(R.id.tv_empty);
        mTag = tag;

        mJsonLoader = new JsonLoader(mContext, this);

        mGroupNameView.setText(TittleName);
        Drawable icon = ContextCompat.getDrawable(mContext, ResId);
        mGroupNameView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Because getData runs inside this constructor, a subclass override executes before the
        // subclass's own field initializers and constructor body. The override can therefore rely
        // only on fields assigned here or in the superclass.
        getData(0, 10, 0);
    }

    /**
     * @param startPage   分页数，从那页开始加载
     * @param pageNum     一次加载多少个
     * @param requestCode 用来区分重载还是加载更多
     */
    protected void getData(int startPage, int pageNum, int requestCode) {

    }

    /**
     * Hook for subclasses to put a page of rows into mRecyclerView. The base version leaves the
     * list unchanged.
     */
    protected void updateRecyclerView(List mData) {

    }

    @Override
    public void onPullDownToRefresh() {

    }

    @Override
    public void onPullUpToRefresh() {

    }

    @Override
    public void onJsonDataGetSuccess(Object body, int requestCode) {

    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String message, int requestCode) {

    }

}
