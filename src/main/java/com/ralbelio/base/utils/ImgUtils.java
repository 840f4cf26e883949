/*
 * Camera, thumbnail and drawable helpers. takePic and getThumnailDir prefer the app's external
 * files directory and fall back to internal storage when it is unavailable, creating the directory
 * if needed. getThumnailDir and bitmap2Drawable use the Context saved by ToastShow.init, so that
 * must run first.
 */
package com.ralbelio.base.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.ColorInt;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.DrawableCompat;

import java.io.File;

/**
 * 图片相关工具。
 */
public class ImgUtils {

    /**
     * 启动相机拍照，照片保存到应用的图片目录。
     *
     * @return 照片文件的绝对路径（拍照成功后在 onActivityResult 中使用）
     */
    public static String takePic(Fragment fragment, int requestCode) {
        Context context = fragment.getContext();
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // internal fallback.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names use the current time in milliseconds, so two captures in the same millisecond
        // would share one file.
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Goes through FileUtils.getFileUri, which gives a FileProvider Uri on API 24 and later;
        // the camera writes the photo there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(photo));
        // Read and write grants let the camera app open the content Uri; without them it cannot
        // save the photo.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
        // The camera result does not carry this path, so the caller must keep the returned value
        // until onActivityResult.
        return photo.getAbsolutePath();
    }

    /**
     * 压缩图的输出目录（不存在时创建）。
     */
    public static String getThumnailDir() {
        Context context = ToastShow.getAppContext();
        File dir = context.getExternalFilesDir("thumbnail");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "thumbnail");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static Drawable bitmap2Drawable(Bitmap bitmap) {
        Context context = ToastShow.getAppContext();
        // Using app resources gives the drawable the screen density, so it is not drawn at the
        // bitmap's raw pixel size.
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * 返回着色后的 Drawable（不影响共用同一资源的其它 Drawable）。
     */
    public static Drawable tintDrawableCompact(Drawable drawable, @ColorInt int color) {
        // DrawableCompat.wrap may return a different object from the one passed in, so callers
        // must use the returned drawable.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
