/*
 * Builds a multipart/form-data POST in memory and sends it over a connection from HttpRequest, so
 * the shared session cookie goes out and any new one is stored. The body holds one text part per
 * non-null parameter, followed by a single part named "file" with the file bytes. Both public
 * entry points perform the same upload. Any I/O failure or non-200 status is logged and returned
 * as null.
 */
package com.ralbelio.base.utils.network.httplibslc;

import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 同步的文件上传（multipart/form-data），须在后台线程调用。带会话 Cookie。
 * 返回响应正文；失败时返回 null。
 */
public class UploadFiles {

    private static final String TAG = "UploadFiles";
    private static final String CHARSET = "UTF-8";
    private static final String LINE_END = "\r\n";

    /**
     * 上传一个文件（表单字段名 "file"）和附加参数。
     */
    public static String UploadFileSync(File file, String url, HashMap<String, String> params) {
        return upload(file, url, params);
    }

    /**
     * 网页中选择的文件的上传，格式同 {@link #UploadFileSync}。
     */
    public static String UploadFileSync2(File file, String url, HashMap<String, String> params) {
        return upload(file, url, params);
    }

    private static String upload(File file, String url, HashMap<String, String> params) {
        // A random hex suffix makes it unlikely that the boundary occurs inside the file or
        // parameter bytes.
        String boundary = "----VitoUpload" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection conn = null;
        try {
            conn = HttpRequest.getInstance().openConnection(url);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // The whole body, file included, is buffered in memory so that its exact length is
            // known before sending.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }
                    // Each text part is a delimiter line, a Content-Disposition header with the
                    // field name, a text/plain header, a blank line, then the value and CRLF.
                    write(out, "--" + boundary + LINE_END);
                    write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    write(out, "Content-Type: text/plain; charset=" + CHARSET + LINE_END + LINE_END);
                    write(out, entry.getValue() + LINE_END);
                }
            }
            write(out, "--" + boundary + LINE_END);
            write(out, "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END);
            write(out, "Content-Type: " + mimeType(file) + LINE_END + LINE_END);
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8 * 1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            // The leading CRLF ends the file data, and the "--" after the boundary marks the
            // closing delimiter.
            write(out, LINE_END + "--" + boundary + "--" + LINE_END);
            byte[] body = out.toByteArray();
            // Has to come before getOutputStream; the length is that of the buffered body.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream connOut = conn.getOutputStream();
            try {
                connOut.write(body);
            } finally {
                connOut.close();
            }
            // readResponse throws HttpStatusException for a non-200 status, and the catch below
            // turns it into null like any other IOException.
            return HttpRequest.getInstance().readResponse(conn);
        } catch (IOException e) {
            Log.e(TAG, "upload failed: " + url, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void write(OutputStream out, String s) throws IOException {
        out.write(s.getBytes(CHARSET));
    }

    private static String mimeType(File file) {
        String name = file.getName();
        // Takes the text after the last dot in lower case, so "Photo.JPG" looks up "jpg". Names
        // without a dot, or with an extension the map does not know, fall back to
        // application/octet-stream.
        int dot = name.lastIndexOf('.');
        String type = null;
        if (dot >= 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        }
        return type == null ? "application/octet-stream" : type;
    }
}
