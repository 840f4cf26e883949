/*
 * Base for home-page sections: the constructor builds a HomeClassifyView, adds it to the root
 * view, sets its title and icon, creates a JsonLoader that reports back to this controller and
 * wires up the More button. Subclasses set mMoreActionTag and override getData, updateRecyclerView
 * and the loader callbacks, which all do nothing here. Subclass constructors call getData only
 * after super returns, once the view and loader exist.
 */
package com.ralbelio.partybuild.controller;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.ralbelio.base.action.Action;
import com.ralbelio.base.action.ActionParser;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.utils.network.httplibslc.JsonLoaderCallBack;
import com.ralbelio.base.utils.network.jsonpaser.JsonLoader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.helpers.HomeMoreFunHelper;
import com.ralbelio.partybuild.widget.HomeClassifyView;

import java.util.List;

public class HomeClassifyViewsCtrller extends BaseRefreshableCtrller implements JsonLoaderCallBack {


    protected HomeClassifyView mHomeClassifyView;
    protected JsonLoader mJsonLoader;
    protected String mMoreActionTag;//更多按键TAG
    protected String mTag;//处理数据分类TAG
    protected String mTitleText;


    public void setMoreActionTag(String moreActionTag) {
        this.mMoreActionTag = moreActionTag;
    }


    public HomeClassifyViewsCtrller(Activity context, ViewGroup rootView, String Tag, int imageRes, String TextTittle) {
        // No refresh parent is passed, so mPullRefreshParentCallBack stays null for these
        // sections.
        super(context, rootView, null);

        mHomeClassifyView = new HomeClassifyView(context);
        // Each section appends its own view, so sections show in the order their controllers are
        // built.
        rootView.addView(mHomeClassifyView);
        this.mTag = Tag;
        this.mTitleText = TextTittle;
        // mContext was already set by super at this point.
        mJsonLoader = new JsonLoader(mContext, this);

        mHomeClassifyView.setGroupName(this.mTitleText);
        // imageRes has to be a drawable id; the drawable is placed to the left of the title.
        Drawable drable = ContextCompat.getDrawable(mContext, imageRes);
        mHomeClassifyView.setGroupNameCompoundDrawable(drable, null, null, null);

        mHomeClassifyView.setOnMoreClicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing while no more tag is set.
                if (mMoreActionTag != null && mMoreActionTag.length() != 0) {
                    Action action = HomeMoreFunHelper.getInstance().getActionByTag(mMoreActionTag);
                    // ShareTo and every other action type are parsed the same way; only a missing
                    // action shows the no-data toast.
                    if (action != null && !action.getmActionType().equals("ShareTo")) {
                        ActionParser.getInstance().parseAction(mContext, action, true);

                    } else if (action != null && action.getmActionType().equals("ShareTo")) {

                        ActionParser.getInstance().parseAction(mContext, action, true);
                    } else {
                        ToastShow.toastShort(R.string.no_data);
                    }
                }
            }
        });
    }

    /**
     * Empty defaults; each subclass supplies its own handling.
     */
    @Override
    public void onJsonDataGetSuccess(Object data, int netRequestId) {

    }

    @Override
    public void onJsonDataGetFailed(int errorCode, String des, int netRequestId) {
    }

    @Override
    public void onPullUpToRefresh() {

    }

    @Override
    public void onPullDownToRefresh() {

    }


    /**
     * 从网络加载更新数据列表
     * @param pageIndex
     * @param pageSize
     * @param netRequestid
     */
    protected void getData(int pageIndex, int pageSize, int netRequestid) {


    }

    /**
     * 将数据更新到RecycleView显示
     * @param dataList          要显示的数据集合
     */
    protected void updateRecyclerView(List dataList) {
    }
}
