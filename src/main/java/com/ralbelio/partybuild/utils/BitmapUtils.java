/*
 * Renders a laid-out view into a bitmap, and shares a bitmap as a PNG file through the system
 * share chooser.
 */
package com.ralbelio.partybuild.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralbelio.base.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 截取 View 为图片并分享
 */
public class BitmapUtils {

    /**
     * 把已布局的 View 画到一张同尺寸的 Bitmap 上；View 尚无尺寸时返回 null
     */
    public static Bitmap getBitmapFromView(View view) {
        // A view that has not been laid out has zero size, and createBitmap throws for a zero
        // dimension.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 把图片存为应用缓存目录里的 PNG 文件，再通过系统分享面板分享
     */
    public static void shareImage(Bitmap bitmap, Context context) {
        if (bitmap == null || context == null) {
            return;
        }
        // The time-stamped name gives every share its own new file in the cache directory.
        File file = new File(context.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write failure ends quietly, without opening the chooser.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileUtils.getFileUri(file));
        // Lets the receiving app read the file URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "分享");
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a non-activity context requires a new task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
