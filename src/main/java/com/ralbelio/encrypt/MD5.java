/*
 * Computes MD5 digests of strings or file contents and renders them as 32 lowercase hex characters
 * using a shared nibble table.
 */
package com.ralbelio.encrypt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，结果为 32 位小写十六进制。
 */
public class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 字符串（UTF-8）的 MD5；s 为 null 时返回 null。
     */
    public static String getMD5(String s) {
        if (s == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(s.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must support MD5 and UTF-8, so these exceptions are not expected
            // and are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 文件内容的 MD5；读取失败时返回 null。
     */
    public static String getFileMD5(File file) {
        // Missing files and directories return null without anything being opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8 * 1024];
            int len;
            // The file is hashed in 8 KB chunks, so its size does not limit memory use.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException | IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Bytes are signed, so the shift has to be masked. 0xA5 is -91, -91 >> 4 is -6, and -6
            // & 0x0F is 10, giving "a"; the low nibble 5 gives "5".
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(chars);
    }
}
