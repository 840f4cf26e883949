/*
 * Sends GET or POST requests through HttpURLConnection and returns the response body as a UTF-8
 * string, carrying one session cookie across calls. request builds the URL or body, and
 * openConnection applies timeouts and attaches the stored session id. readResponse first captures
 * any new session id from Set-Cookie headers, then rejects non-200 replies with
 * HttpStatusException before reading the body. The session id lives in one volatile field on the
 * process-wide instance, so every caller shares it, including the multipart uploader in this
 * package.
 */
package com.ralbelio.base.utils.network.httplibslc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * HTTP 访问（java.net.HttpURLConnection，遵循 JVM 的代理设置）。
 * 保存服务器下发的会话 Cookie（JSESSIONID），并在之后的每个请求中带上。
 */
public class HttpRequest {

    /**
     * Milliseconds: 15 s to connect and 30 s between reads.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;
    private static final String CHARSET = "UTF-8";

    private static HttpRequest mThis;

    /**
     * 当前会话 id，未登录时为 null。
     */
    public volatile String JSESSIONID;

    /**
     * Creates the shared instance lazily; synchronized so that concurrent first calls cannot
     * create two instances.
     */
    public static synchronized HttpRequest getInstance() {
        if (mThis == null) {
            mThis = new HttpRequest();
        }
        return mThis;
    }

    /**
     * 服务器返回非 200 状态码。
     */
    public static class HttpStatusException extends IOException {
        public final int statusCode;

        public HttpStatusException(int statusCode) {
            super("HTTP " + statusCode);
            this.statusCode = statusCode;
        }
    }

    /**
     * 发送请求并返回响应正文。
     *
     * @param post     true 为 POST（表单或 JSON 请求体），false 为 GET（参数拼在查询串）
     * @param params   表单参数，可以为 null；值为 null 的参数不发送
     * @param jsonBody 不为 null 时作为 JSON 请求体（仅 POST）
     */
    @SuppressWarnings("rawtypes")
    public String request(String url, boolean post, Map params, String jsonBody) throws IOException {
        String query = encodeParams(params);
        String target = url;
        if (!post && query.length() > 0) {
            target = url + (url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?") + query;
        }
        HttpURLConnection conn = openConnection(target);
        try {
            if (post) {
                byte[] body;
                // A JSON body takes precedence, and the form query is then not sent at all.
                if (jsonBody != null) {
                    conn.setRequestProperty("Content-Type", "application/json;charset=" + CHARSET);
                    body = jsonBody.getBytes(CHARSET);
                } else {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + CHARSET);
                    body = query.getBytes(CHARSET);
                }
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // Declares the exact length up front so the body streams without buffering or
                // chunked encoding; this has to happen before getOutputStream opens the stream.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            } else {
                conn.setRequestMethod("GET");
            }
            return readResponse(conn);
        } finally {
            // Runs on success and on any exception, so the connection is released either way.
            conn.disconnect();
        }
    }

    /**
     * 打开连接并带上会话 Cookie。
     */
    HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setUseCaches(false);
        conn.setRequestProperty("Accept-Charset", CHARSET);
        // Reads the volatile field once, so the emptiness check and the header use the same value
        // even if another thread replaces it in between.
        String sessionId = JSESSIONID;
        if (sessionId != null && sessionId.length() > 0) {
            conn.setRequestProperty("Cookie", "JSESSIONID=" + sessionId);
        }
        return conn;
    }

    /**
     * 读取响应：记录新的 JSESSIONID，非 200 时抛出 {@link HttpStatusException}。
     */
    String readResponse(HttpURLConnection conn) throws IOException {
        int status = conn.getResponseCode();
        // The cookie is saved before the status check, so even an error reply can start or replace
        // the session.
        saveSessionCookie(conn);
        // getInputStream would throw for an error status, so the status is checked first and
        // reported as a typed exception that carries the code.
        if (status != HttpURLConnection.HTTP_OK) {
            throw new HttpStatusException(status);
        }
        InputStream in = conn.getInputStream();
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private void saveSessionCookie(HttpURLConnection conn) {
        Map<String, List<String>> headers = conn.getHeaderFields();
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            // HttpURLConnection stores the status line under a null key, and header names are
            // compared ignoring case.
            if (header.getKey() == null || !"Set-Cookie".equalsIgnoreCase(header.getKey())) {
                continue;
            }
            for (String cookie : header.getValue()) {
                // Each cookie is split into attributes, so "JSESSIONID=abc; Path=/; HttpOnly"
                // yields "abc". If several cookies carry the name, the last one seen wins.
                for (String part : cookie.split(";")) {
                    String pair = part.trim();
                    if (pair.startsWith("JSESSIONID=")) {
                        JSESSIONID = pair.substring("JSESSIONID=".length());
                    }
                }
            }
        }
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8 * 1024];
        int len;
        // Copies in 8 KB chunks until read returns -1; the caller closes the stream.
        while ((len = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, len);
        }
        return bytes.toString(CHARSET);
    }

    @SuppressWarnings("rawtypes")
    private static String encodeParams(Map params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // Entries with a null key or value are left out entirely rather than sent as "null".
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys and values are form-encoded separately and joined with "&", so {"a b":"x&y"}
            // becomes "a+b=x%26y".
            sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), CHARSET))
                    .append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), CHARSET));
        }
        return sb.toString();
    }
}
