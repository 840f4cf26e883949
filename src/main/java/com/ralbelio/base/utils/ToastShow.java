/*
 * Shows toasts using an application Context saved by init, so callers need no Context. Calls from
 * a background thread are posted to the main looper. Every overload ends in toastShow(String,
 * int), which drops the call if init has not run or the text is empty.
 */
package com.ralbelio.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 全局 Toast。调用方不传 Context，所以应用启动时须先调用 {@link #init(Context)}
 * （MyApplication.onCreate；VitoBaseActivity.onCreate 也会调用）。
 * 可在任意线程调用；空文本不提示。duration 为 Toast.LENGTH_SHORT(0) 或 Toast.LENGTH_LONG(1)。
 */
public class ToastShow {

    private static Context sContext;

    public static void init(Context context) {
        // The application context is kept, not the one passed in, so holding it statically does
        // not keep an Activity alive.
        sContext = context.getApplicationContext();
    }

    /**
     * 启动时保存的应用 Context，供本包其它工具类使用。
     */
    static Context getAppContext() {
        // Null until init has run; FileUtils and ImgUtils rely on it.
        return sContext;
    }

    public static void toastShow(final String msg, final int duration) {
        if (sContext == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // On the main thread the toast is shown at once; elsewhere it is posted to the main
        // looper, because showing from a thread without a looper fails.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(sContext, msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(sContext, msg, duration).show();
                }
            });
        }
    }

    public static void toastShow(@StringRes int resId, int duration) {
        // Without a Context the string resource cannot be resolved, so the call is silently
        // dropped.
        if (sContext == null) {
            return;
        }
        toastShow(sContext.getString(resId), duration);
    }

    public static void toastShort(String msg) {
        toastShow(msg, Toast.LENGTH_SHORT);
    }

    public static void toastShort(@StringRes int resId) {
        toastShow(resId, Toast.LENGTH_SHORT);
    }

    public static void toastLong(String msg) {
        toastShow(msg, Toast.LENGTH_LONG);
    }

    public static void toastLong(@StringRes int resId) {
        toastShow(resId, Toast.LENGTH_LONG);
    }
}
