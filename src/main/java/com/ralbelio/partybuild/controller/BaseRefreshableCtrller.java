/*
 * Base for controllers whose views take part in pull refresh: subclasses implement the two refresh
 * hooks and may report back through the parent callback. It also lets subclasses show a fragment
 * over the current screen in the activity's common child container, with fade animations and a
 * back-stack entry.
 */
package com.ralbelio.partybuild.controller;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.interfaces.PullRefreshParentCallBack;
import com.ralbelio.partybuild.interfaces.PullRefreshSubViewCallBack;

/**
 * 可刷新基类
 * <p>
 * 重写onPullUpToRefresh，onPullDownToRefresh方法进行下拉，上拉加载方法
 */

public abstract class BaseRefreshableCtrller implements PullRefreshSubViewCallBack {
    protected Activity mContext;
    protected ViewGroup mRootView;
    protected PullRefreshParentCallBack mPullRefreshParentCallBack;

    public BaseRefreshableCtrller(Activity context, ViewGroup rootView, PullRefreshParentCallBack callBack) {
        this.mContext = context;
        // Can be null: HomeClassifyViewsCtrller passes null, so code using it has to allow for
        // that.
        this.mPullRefreshParentCallBack = callBack;
        mRootView = rootView;
    }

    @Override
    public abstract void onPullUpToRefresh();

    @Override
    public abstract void onPullDownToRefresh();

    /**
     * 切换临时主Fragment，并加入回退栈
     *
     * @param frag             要切换到的frag
     */

    public void changeMainFragment(Fragment frag, boolean addToBackManager) {

        // Does nothing when the context is not a FragmentActivity.
        if (mContext != null && mContext instanceof FragmentActivity) {

            FragmentTransaction fragmentTransaction = ((FragmentActivity) mContext).getSupportFragmentManager()
                    .beginTransaction();
            // Animations are given in order: enter, exit, pop enter, pop exit.
            fragmentTransaction.setCustomAnimations(R.anim.fade_in,
                    R.anim.fade_out,
                    R.anim.pop_in,
                    R.anim.pop_out);
            // The fragment is added on top instead of replacing, and is pushed to the back stack
            // whatever addToBackManager says; commitAllowingStateLoss avoids an exception after
            // the activity has saved its state, but the change can be lost on restore.
            fragmentTransaction.add(R.id.common_child_container, frag).addToBackStack(null).commitAllowingStateLoss();
        }
    }


}
