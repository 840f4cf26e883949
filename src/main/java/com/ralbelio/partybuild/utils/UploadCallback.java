/*
 * Base callback for one upload in a one-by-one sequence: successes and failures are tallied into
 * the UploadInfo it was given, and subclasses start the next upload through doUpload. The info and
 * wait list are held by reference as passed in, so several callbacks given the same objects add to
 * one tally.
 */
package com.ralbelio.partybuild.utils;

import java.util.ArrayList;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ralbelio.base.ui.fragments.BaseFragment;

/**
 * 逐个上传文件的回调。子类在 onSuccess/onFailure 中先调用 super（记录上传结果），
 * 处理完后调用 doUpload() 继续上传待上传列表中的下一个文件。
 */
public abstract class UploadCallback extends RequestCallBack<String> {
    protected BaseFragment mFragment;
    protected UploadHelper.UploadInfo mUploadInfo;
    protected ArrayList<String> mWaitList;

    public UploadCallback(BaseFragment fragment, UploadHelper.UploadInfo uploadInfo, ArrayList<String> waitList) {
        this.mFragment = fragment;
        this.mUploadInfo = uploadInfo;
        this.mWaitList = waitList;
    }

    /**
     * 上传下一个文件（或在全部上传后提交）
     */
    public abstract void doUpload();

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (mUploadInfo != null) {
            mUploadInfo.successCount++;
            // A null response still adds an entry, so results stays as long as successCount.
            mUploadInfo.results.add(responseInfo == null ? null : responseInfo.result);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (mUploadInfo != null) {
            mUploadInfo.failCount++;
        }
    }
}
