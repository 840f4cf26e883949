/*
 * Implemented by controllers that a page drives on pull-down or pull-up.
 */
package com.ralbelio.partybuild.interfaces;

/**
 * 可刷新的子控制器：父页面下拉/上拉时调用
 */
public interface PullRefreshSubViewCallBack {
    void onPullUpToRefresh();

    void onPullDownToRefresh();
}
