// Stand-in for Baidu Map SDK v4 (com.baidu.lbsyun:BaiduMapSDK_Map): the map view. A FrameLayout whose first child is
// the drawn map and second the map logo (apps remove it with removeViewAt(1)), plus optional zoom buttons, a scale bar
// and the info window. Taps, drags and the zoom buttons go to its BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


public class MapView extends FrameLayout {

    private final BaiduMap mMap;
    private final MapSurface mSurface;
    private final LinearLayout mZoomControls;
    private boolean mShowScale = true;
    private View mInfoView;
    private InfoWindow mInfoWindow;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMap = new BaiduMap(this);
        mSurface = new MapSurface(context);
        addView(mSurface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView logo = new TextView(context);
        logo.setText("Baidu 地图");
        logo.setTextColor(Color.GRAY);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        mZoomControls = new LinearLayout(context);
        mZoomControls.setOrientation(LinearLayout.VERTICAL);
        mZoomControls.addView(zoomButton("+", 1f));
        mZoomControls.addView(zoomButton("−", -1f));
        addView(mZoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    private TextView zoomButton(String text, final float amount) {
        TextView button = new TextView(getContext());
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        button.setText(text);
        button.setTextSize(20);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.WHITE);
        button.setPadding(pad, 0, pad, 0);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMap.onGestureZoom(amount);
            }
        });
        return button;
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void showScaleControl(boolean show) {
        mShowScale = show;
        mSurface.invalidate();
    }

    public void showZoomControls(boolean show) {
        mZoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void onResume() {
        mSurface.invalidate();
    }

    /**
     * Does nothing in this stub, whereas the SDK's MapView pauses its map rendering here, so
     * paused-state behaviour cannot be checked against it.
     */
    public void onPause() {
    }

    /**
     * Only clears the overlays in this stub; the SDK's onDestroy also releases the map itself.
     */
    public void onDestroy() {
        mMap.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        MapStatus status = mMap.getMapStatus();
        outState.putDouble("baidumap.lat", status.target.latitude);
        outState.putDouble("baidumap.lng", status.target.longitude);
        outState.putFloat("baidumap.zoom", status.zoom);
    }

    void refresh() {
        mSurface.invalidate();
        if (mInfoView != null) requestLayout();
    }

    void showInfoWindow(InfoWindow infoWindow) {
        if (mInfoView != null) removeView(mInfoView);
        mInfoView = null;
        mInfoWindow = infoWindow;
        if (infoWindow == null) return;
        if (infoWindow.mView != null) {
            mInfoView = infoWindow.mView;
            if (mInfoView.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) mInfoView.getParent()).removeView(mInfoView);
            }
        } else {
            ImageView image = new ImageView(getContext());
            image.setImageBitmap(infoWindow.mBitmap == null ? null : infoWindow.mBitmap.getBitmap(getContext()));
            final InfoWindow.OnInfoWindowClickListener listener = infoWindow.mListener;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onInfoWindowClick();
                }
            });
            mInfoView = image;
        }
        addView(mInfoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mInfoView != null && mInfoWindow != null && mInfoWindow.mPosition != null) {
            float[] p = mMap.toScreen(mInfoWindow.mPosition);
            int w = mInfoView.getMeasuredWidth(), h = mInfoView.getMeasuredHeight();
            int l = (int) (p[0] - w / 2f), t = (int) (p[1] - h + mInfoWindow.mYOffset);
            mInfoView.layout(l, t, l + w, t + h);
        }
    }

    /** The drawn map: background, known place, overlays, "my location" and scale bar; turns touches into gestures. */
    private class MapSurface extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mTouchSlop;
        private float mDownX, mDownY, mLastX, mLastY;
        private boolean mDragging;

        MapSurface(Context context) {
            super(context);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mMap.draw(canvas, mPaint);
            if (mShowScale) {
                float d = getResources().getDisplayMetrics().density;
                int metres = mMap.scaleMetres(80 * d);
                float length = mMap.metresToPixels(metres);
                float x = 10 * d, y = getHeight() - 24 * d;
                mPaint.setColor(Color.DKGRAY);
                mPaint.setStrokeWidth(2 * d);
                canvas.drawLine(x, y, x + length, y, mPaint);
                mPaint.setTextAlign(Paint.Align.LEFT);
                mPaint.setTextSize(11 * d);
                canvas.drawText(metres >= 1000 ? metres / 1000 + "公里" : metres + "米", x, y - 4 * d, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = mLastX = event.getX();
                    mDownY = mLastY = event.getY();
                    mDragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!mDragging && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) {
                        mDragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        mMap.onGestureStart();
                    }
                    if (mDragging) {
                        mMap.onGestureMove(event.getX() - mLastX, event.getY() - mLastY);
                        mLastX = event.getX();
                        mLastY = event.getY();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (mDragging) {
                        mMap.onGestureEnd();
                    } else {
                        mMap.onTap(event.getX(), event.getY());
                    }
                    mDragging = false;
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (mDragging) mMap.onGestureEnd();
                    mDragging = false;
                    return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
