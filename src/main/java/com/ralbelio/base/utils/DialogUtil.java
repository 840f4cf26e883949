/*
 * Builds material-dialogs dialogs: a confirm/cancel prompt or a dialog around a caller's view.
 * Each method returns the built dialog without showing it.
 */
package com.ralbelio.base.utils;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * material-dialogs 对话框，返回时尚未显示，由调用方 show()。
 */
public class DialogUtil {

    /**
     * 提示对话框：positiveText 按钮回调 onPositive，negativeText 按钮回调 onNegative。
     */
    public static MaterialDialog buildSimpleDialog(Context context, String content, String positiveText,
                                                   String negativeText, boolean cancelable,
                                                   MaterialDialog.SingleButtonCallback onPositive,
                                                   MaterialDialog.SingleButtonCallback onNegative) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .cancelable(cancelable);
        // A null callback is simply not registered, so that button gets no callback of its own.
        if (onPositive != null) {
            builder.onPositive(onPositive);
        }
        if (onNegative != null) {
            builder.onNegative(onNegative);
        }
        return builder.build();
    }

    /**
     * 以自定义视图为内容的对话框。
     */
    public static MaterialDialog buildCustomeViewDialog(Context context, View customView, boolean cancelable) {
        // The second argument to customView is false, so the view is not wrapped in a scroll view
        // and must manage its own height.
        return new MaterialDialog.Builder(context)
                .customView(customView, false)
                .cancelable(cancelable)
                .build();
    }
}
