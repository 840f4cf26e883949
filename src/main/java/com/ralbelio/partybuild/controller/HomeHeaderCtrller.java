/*
 * Drives the home page title bar: builds a CustomeHeader with the app name in white on the primary
 * color, without a back button, and adds it to the root view. As the page scrolls, onScrollChanged
 * fades the background from transparent to the primary color over the first half of the screen
 * height, and shows the bar only once that fade reaches 80%. Both refresh hooks report completion
 * at once.
 */
package com.ralbelio.partybuild.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.ralbelio.base.widget.CustomeHeader;
import com.ralbelio.partybuild.R;
import com.ralbelio.partybuild.interfaces.PullRefreshParentCallBack;
import com.ralbelio.partybuild.interfaces.ScrollAlphaChangeCallBack;

public class HomeHeaderCtrller extends BaseRefreshableCtrller implements ScrollAlphaChangeCallBack {


    CustomeHeader mRootLayout;

    public HomeHeaderCtrller(Activity context, ViewGroup rootView, PullRefreshParentCallBack callBack) {

        super(context, rootView, callBack);

        mRootLayout = new CustomeHeader(context);
        mRootLayout.setTitle(mContext.getResources().getString(R.string.app_name), ContextCompat.getColor(mContext, android.R.color.white));
        mRootView.addView(mRootLayout);
        int primaryColor = ContextCompat.getColor(mContext, R.color.colorPrimary);
        mRootLayout.setBackgroundColor(primaryColor);
        mRootLayout.setTitleSize(18, true);
        mRootLayout.hideBackView();
        // Does not fit system windows, so the header gets no status bar padding of its own.
        mRootLayout.setFitsSystemWindows(false);
    }

    public static int getStatusBarHeight(Context context) {
        // Stays -1 when the platform has no status_bar_height dimension.
        int result = -1;

        // Looks up the system dimension by name; an id of 0 means it was not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }


        return result;
    }


    public void setTittleText(String text) {
        mRootLayout.setTitle(text);
    }

    /**
     * 设置背景透明度
     */
    public void setBackgroundAlpha(int alpha) {
        Drawable background = mRootLayout.getBackground();
        // Changes the alpha of the current background drawable, from 0 (clear) to 255 (opaque);
        // the next onScrollChanged sets a new background color anyway.
        background.setAlpha(alpha);
        mRootLayout.setBackground(background);
    }

    @Override
    public void onPullUpToRefresh() {
        // Calls the parent without a null check, so this controller needs a non-null callback.
        mPullRefreshParentCallBack.noticeRefreshViewCompleted();
    }

    @Override
    public void onPullDownToRefresh() {
        mPullRefreshParentCallBack.noticeRefreshViewCompleted();
    }

    @Override
    public void onScrollChanged(View view, int l, int t, int oldl, int oldt) {

        // Example: on a screen 1920 pixels high the limit is 960.
        int limitArray = mContext.getResources().getDisplayMetrics().heightPixels / 2;//设置变换临界值，取屏幕高度一半
        // t is clamped to 0..limit, so overscroll above the top counts as 0.
        int yScrollValue = Math.min(Math.max(t, 0), limitArray);
        // Example: t = 480 with a limit of 960 gives 0.5.
        float parecent = (float) yScrollValue / limitArray;

        int primaryColor = ContextCompat.getColor(mContext, R.color.colorPrimary);
        int r = Color.red(primaryColor);
        int g = Color.green(primaryColor);
        int b = Color.blue(primaryColor);
        // With 0.5 the alpha is (int)(255 * 0.5) = 127.
        int newColor = Color.argb((int) (255 * parecent), r, g, b);
        mRootLayout.setBackgroundColor(newColor);

        // Below 0.8, that is under 768 pixels of scroll on that screen, the bar is hidden;
        // INVISIBLE keeps its layout space.
        if (parecent >= 0.8) {
            mRootLayout.setVisibility(View.VISIBLE);
        } else {
            mRootLayout.setVisibility(View.INVISIBLE);
        }

    }
}
