/*
 * Mirrors the network layer's session id into WebView cookies. init records a fallback host and,
 * below API 21, creates the CookieSyncManager that flush relies on, so it must run before the
 * other methods on those versions. test writes the cookies and removeAllCookieInfoForRelogin
 * clears them; both persist through flush.
 */
package com.ralbelio.base.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ralbelio.base.utils.network.httplibslc.HttpRequest;

/**
 * 把网络层的会话（JSESSIONID）同步给 WebView 的 CookieManager。
 */
public class CookieHelper {

    /**
     * Fallback cookie target used when test is given a null url.
     */
    private static String sHost;

    @SuppressWarnings("deprecation")
    public static void init(Context context, String host) {
        sHost = host;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context.getApplicationContext());
        }
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /**
     * 在 WebView 加载 url 之前调用：把当前会话写成该地址的 JSESSIONID 与 SID Cookie。
     */
    public static void test(String url) {
        // With no url and no host from init, or before any session exists, nothing is written.
        String target = url != null ? url : sHost;
        String sessionId = HttpRequest.getInstance().JSESSIONID;
        if (target == null || sessionId == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The same session id is written under two cookie names for the same target, both with
        // path / so they apply to every page on it.
        cookieManager.setCookie(target, "JSESSIONID=" + sessionId + "; path=/");
        cookieManager.setCookie(target, "SID=" + sessionId + "; path=/");
        flush();
    }

    /**
     * 重新登录或退出时清除会话与 WebView 的全部 Cookie。
     */
    @SuppressWarnings("deprecation")
    public static void removeAllCookieInfoForRelogin() {
        // Clearing the session id first means later test calls write nothing until the network
        // layer has a new session.
        HttpRequest.getInstance().JSESSIONID = null;
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
        flush();
    }

    @SuppressWarnings("deprecation")
    private static void flush() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }
}
