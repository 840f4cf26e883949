/*
 * Lets a child controller tell its page that refreshing has finished.
 */
package com.ralbelio.partybuild.interfaces;

/**
 * 下拉刷新的父容器回调：子控制器刷新完成后通知父页面结束刷新
 */
public interface PullRefreshParentCallBack {
    void noticeRefreshViewCompleted();
}
