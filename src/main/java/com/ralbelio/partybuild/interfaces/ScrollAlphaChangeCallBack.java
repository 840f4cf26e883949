/*
 * Receives a view's current and previous scroll offsets for scroll-driven header effects.
 */
package com.ralbelio.partybuild.interfaces;

import android.view.View;

/**
 * 滚动时标题栏透明度变化回调
 */
public interface ScrollAlphaChangeCallBack {
    void onScrollChanged(View view, int l, int t, int oldl, int oldt);
}
