/*
 * Base for view controllers that hold a context, a root view and an optional hosting fragment, and
 * receive JSON loader replies. Both reply handlers check for code 11 and post a ReLogin action on
 * EventBus; subclasses that override them keep this check only by calling super.
 */
package com.ralbelio.partybuild.controller;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.ralbelio.base.action.Action;
import com.ralbelio.base.jsonbean.VitoJsonTemplateBean;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.network.httplibslc.JsonLoaderCallBack;

/**
 * 视图控制器基类
 */

public abstract class BaseCtrller implements JsonLoaderCallBack {

    protected Context mContext;
    protected ViewGroup mRootView;
    protected BaseFragment mBaseFragment;


    /**
     * The constructor does not set this, so mBaseFragment stays null until it is called.
     */
    public void setBaseFragment(BaseFragment baseFragment) {
        this.mBaseFragment = baseFragment;
    }

    public BaseCtrller(Context context, ViewGroup mRootView) {
        this.mContext = context;
        this.mRootView = mRootView;
    }

    /**
     * Empty by default; subclasses override it to handle results passed on to them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onJsonDataGetSuccess(Object data, int requestId) {
        // Assumes data is a VitoJsonTemplateBean; any other type throws ClassCastException.
        VitoJsonTemplateBean templateBean = (VitoJsonTemplateBean) data;

        // Code 11 starts the re-login notice; every other code is left to subclasses.
        if (templateBean.getCode() == 11) {

            Action action = new Action();
            action.setmActionType("ReLogin");
            de.greenrobot.event.EventBus.getDefault().post(action);//通知重新登录
        }
    }

    @Override
    public void onJsonDataGetFailed(int code, String message, int requestId) {
        // The same code 11 check as the success path, applied to the failure code.
        if (code == 11) {

            Action action = new Action();
            action.setmActionType("ReLogin");
            de.greenrobot.event.EventBus.getDefault().post(action);//通知重新登录
        }

    }
}
