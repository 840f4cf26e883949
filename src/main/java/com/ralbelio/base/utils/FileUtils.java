/*
 * Resolves local JSON data paths with a fallback. A copy in the app's files directory wins over
 * the bundled asset or remote URL. writeJsonDataToFile creates those copies, and the path getters
 * check for them. It also maps files to MIME types and to shareable Uris. trimSlash normalises
 * relative paths so "/json/x.json" and "json/x.json" point to the same file.
 */
package com.ralbelio.base.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.ralbelio.base.utils.network.jsonpaser.JsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地 JSON 数据路径与文件工具。
 * <p>
 * 数据文件（如 "/json/vitoAd.json"）先找应用 files 目录下的副本（{@link #writeJsonDataToFile} 写入），
 * 没有时用 assets 中的同名文件。返回的路径可直接作为 RequestVo.requestUrl 交给 JsonLoader。
 */
public class FileUtils {

    private static final String TAG = "FileUtils";
    /**
     * Prefix of the asset URL form, used when no local copy exists.
     */
    private static final String ASSET_PREFIX = "file:///android_asset/";

    /**
     * FileProvider 的 authority：包名 + ".fileprovider"（清单中需声明）。
     */
    public static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

    /**
     * @return files 目录下副本的绝对路径，不存在时为 "file:///android_asset/" + 相对路径
     */
    public static String getDataPathDefaultAssets(Context context, String relativePath) {
        String relative = trimSlash(relativePath);
        File local = new File(context.getFilesDir(), relative);
        if (local.exists()) {
            return local.getAbsolutePath();
        }
        return ASSET_PREFIX + relative;
    }

    /**
     * @return files/json 目录下以该地址最后一段命名的副本的绝对路径，不存在时返回 url 本身
     */
    public static String getDataPathDefaultHttp(Context context, String url) {
        if (url == null) {
            return null;
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (name.length() > 0) {
            // Only files/json is searched, so a copy is found here only if it was written with a
            // relative path of "json/<name>".
            File local = new File(new File(context.getFilesDir(), "json"), name);
            if (local.exists()) {
                return local.getAbsolutePath();
            }
        }
        return url;
    }

    /**
     * 把数据序列化为 JSON 写入 files 目录下的 relativePath，作为下次的本地数据。
     */
    public static void writeJsonDataToFile(Context context, String relativePath, Object data) {
        File file = new File(context.getFilesDir(), trimSlash(relativePath));
        File dir = file.getParentFile();
        // Missing parent directories are created so a nested relative path can be written the
        // first time.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(JsonUtils.createObjectMapper().writeValueAsString(data).getBytes("UTF-8"));
        } catch (IOException e) {
            // Failures are only logged; the caller is not told. Any earlier copy may be left as it
            // was or partly overwritten.
            Log.e(TAG, "writeJsonDataToFile " + file, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 按扩展名取 MIME 类型，未知时返回通配类型。
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            // The extension is lower-cased before lookup, so "A.JPG" is looked up as "jpg". A
            // leading dot, as in ".cfg", still counts as an extension.
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
            if (type != null) {
                return type;
            }
        }
        return "*/*";
    }

    /**
     * 给其它应用使用的文件 Uri：API 24 起通过 FileProvider，之前为 file:// Uri。
     */
    public static Uri getFileUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Uses the Context saved by ToastShow.init, so on API 24 and later this fails if init
            // has not run. The authority built here must match the one declared for the
            // FileProvider.
            Context context = ToastShow.getAppContext();
            return FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Null becomes "", so a null relative path resolves to the files directory itself.
     */
    private static String trimSlash(String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }
}
