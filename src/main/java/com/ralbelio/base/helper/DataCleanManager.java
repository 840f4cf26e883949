/*
 * Static helpers that measure and empty the app's internal and external cache directories. Sizes
 * are summed recursively and formatted with units of 1024. The external cache is counted or
 * cleared only while external storage is mounted. Deletion empties a directory but keeps the
 * directory itself.
 */
package com.ralbelio.base.helper;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计与清理。
 */
public class DataCleanManager {

    /**
     * 内部缓存与外部缓存目录的总大小，如 "0.00B"、"1.20MB"。
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir may return null, which getFolderSize counts as 0.
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清空内部缓存与外部缓存目录。
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除指定目录下的所有文件（保留目录本身）。
     */
    public static void cleanCustomCache(String dirPath) {
        if (dirPath == null) {
            return;
        }
        deleteDir(new File(dirPath));
    }

    /**
     * Works depth-first: a subdirectory is emptied before it is deleted, because File.delete does
     * not remove a non-empty directory. The dir passed in is never deleted.
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null for a non-directory or on an I/O error; nothing is deleted then.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    /**
     * Directories add only the lengths of the files beneath them; a missing or null path counts as
     * 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Divides by 1024 until the value is below 1 and rounds half up to two places. Example:
     * 1,258,291 bytes gives 1228.8 KB, then 1.2 MB, so the result is "1.20MB"; 500 bytes gives
     * "500.00B".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
