/*
 * Uploads one file on a new background thread and reports the outcome on the main thread. The
 * worker adds the file's MD5 and a fresh message id as form parameters and sends them with the
 * file through UploadFiles.UploadFileSync. A missing file, a null reply or any exception becomes a
 * failure message. A non-null message selects onFailure; otherwise onSuccess receives the body.
 * UploadInfo is the tally that UploadCallback fills in.
 */
package com.ralbelio.partybuild.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.ralbelio.base.utils.network.httplibslc.UploadFiles;
import com.ralbelio.base.utils.network.jsonpaser.UUidUtils;
import com.ralbelio.encrypt.MD5;

/**
 * 异步上传单个文件（multipart POST），结果在主线程回调 UploadCallback。
 * 请求由 UploadFiles.UploadFileSync 发出（带会话 Cookie），附带 md5 与 msgId。
 */
public class UploadHelper {
    /**
     * Bound to the main looper, so callbacks can touch views.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void UploadFile(final String filePath, final String url, final UploadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                String error = null;
                try {
                    File file = new File(filePath);
                    if (!file.isFile()) {
                        error = "文件不存在";
                    } else {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("md5", MD5.getFileMD5(file));
                        params.put("msgId", UUidUtils.getUUID());
                        result = UploadFiles.UploadFileSync(file, url, params);
                        if (result == null) {
                            error = "服务器无响应";
                        }
                    }
                } catch (Exception e) {
                    // Some exceptions carry no message; falling back to toString keeps the message
                    // non-null, which is what routes this result to onFailure below.
                    error = e.getMessage() == null ? e.toString() : e.getMessage();
                }
                final String body = result;
                final String message = error;
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback just drops the outcome, although the upload itself has
                        // already run.
                        if (callback == null) {
                            return;
                        }
                        if (message == null) {
                            callback.onSuccess(new ResponseInfo<String>(body));
                        } else {
                            callback.onFailure(new HttpException(message), message);
                        }
                    }
                });
            }
        }, "UploadHelper").start();
    }

    /**
     * 一批上传的结果记录
     */
    public static class UploadInfo {
        public int successCount;
        public int failCount;
        /**
         * 每个成功上传的响应文本，按完成顺序
         */
        public ArrayList<String> results = new ArrayList<String>();
    }
}
