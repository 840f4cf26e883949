/*
 * Formats a byte count as text in B, KB, MB or GB, dividing by powers of 1024.
 */
package com.ralbelio.partybuild.utils;

import java.util.Locale;

public class ConvertFileSizeUtil {

    /**
     * 转换文件大小成B KB MB GB
     */
    public static String convertFileSize(long fileSize) {
        if (fileSize < 1024) {
            return String.format(Locale.CHINA, "%d B", fileSize);
        } else if (fileSize < 1024 * 1024) {
            float temp = (float) fileSize / 1024;
            // Above 100 the decimals are dropped: 153600 bytes is 150.0 KB, printed '150 KB',
            // while 2048 bytes prints '2.00 KB'.
            return String.format((temp > 100) ? "%.0f KB" : "%.2f KB", temp);
        } else if (fileSize < 1024 * 1024 * 1024) {
            float temp = (float) fileSize / (1024 * 1024);
            return String.format((temp > 100) ? "%.0f MB" : "%.2f MB", temp);
        } else  {
            float temp = (float) fileSize / (1024 * 1024 * 1024) ;
            return String.format(Locale.CHINA, "%.2f GB", temp);
        }
    }
}
