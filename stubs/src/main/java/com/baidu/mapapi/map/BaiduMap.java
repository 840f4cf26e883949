// Stand-in for Baidu Map SDK v4 (com.baidu.lbsyun:BaiduMapSDK_Map): the map controller of a MapView. It keeps the map
// status, overlays, info window and "my location" dot, draws them on a plain background (no map tiles here) with the
// host's known place (StubDevicePlace) as the one labelled point of interest, and turns taps and drags into the
// listener calls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.location.StubDevicePlace;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {

    private static final double METRES_PER_DEGREE = 111320.0;

    private final MapView mView;
    private MapStatus mStatus;
    private final List<Overlay> mOverlays = new ArrayList<>();
    private boolean mMyLocationEnabled;
    private MyLocationData mMyLocationData;
    private MyLocationConfiguration mMyLocationConfiguration;
    private InfoWindow mInfoWindow;
    private OnMapClickListener mOnMapClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMapStatusChangeListener mOnMapStatusChangeListener;

    BaiduMap(MapView view) {
        mView = view;
        mStatus = new MapStatus(new LatLng(StubDevicePlace.latitude(), StubDevicePlace.longitude()), 15f, null);
    }

    // ---- public API ----

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        mView.refresh();
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
        if (data != null && mMyLocationConfiguration != null
                && mMyLocationConfiguration.locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
            // Any mode other than NORMAL recentres on the fix at the same zoom, but COMPASS mode
            // here does not rotate the map by heading as the real SDK does.
            mStatus = new MapStatus(new LatLng(data.latitude, data.longitude), mStatus.zoom, null);
        }
        mView.refresh();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        mMyLocationConfiguration = configuration;
        mView.refresh();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.mMap = this;
        mOverlays.add(overlay);
        mView.refresh();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
        overlay.mMap = null;
        mView.refresh();
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : mOverlays) overlay.mMap = null;
        mOverlays.clear();
        hideInfoWindow();
        mView.refresh();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        mInfoWindow = infoWindow;
        mView.showInfoWindow(infoWindow);
    }

    public void hideInfoWindow() {
        mInfoWindow = null;
        mView.showInfoWindow(null);
    }

    InfoWindow getInfoWindow() {
        return mInfoWindow;
    }

    /**
     * Jumps to the new status at once through setMapStatus, with none of the real SDK's animation.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) return;
        mStatus = update.applyTo(mStatus, mView.getWidth(), mView.getHeight(), getDensity());
        mView.refresh();
    }

    /** The current status, with the visible area in {@code bound}. */
    public MapStatus getMapStatus() {
        LatLng ne = fromScreen(mView.getWidth(), 0);
        LatLng sw = fromScreen(0, mView.getHeight());
        return new MapStatus(mStatus.target, mStatus.zoom, new LatLngBounds(ne, sw));
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mOnMapStatusChangeListener = listener;
    }

    // ---- projection ----

    Context getContext() {
        return mView.getContext();
    }

    float getDensity() {
        return mView.getResources().getDisplayMetrics().density;
    }

    /**
     * Degrees map linearly to pixels on both axes, unlike the real map's Mercator projection. The
     * scale is a 256 px span at zoom 0, times density and 2^zoom. Positions and metresToPixels
     * sizes therefore drift from the real map away from the centre, more so at high latitudes.
     */
    private double pixelsPerDegree() {
        return 256 * getDensity() * Math.pow(2, mStatus.zoom) / 360.0;
    }

    float metresToPixels(double metres) {
        return (float) (metres / METRES_PER_DEGREE * pixelsPerDegree());
    }

    float[] toScreen(LatLng point) {
        double scale = pixelsPerDegree();
        return new float[]{
                (float) (mView.getWidth() / 2.0 + (point.longitude - mStatus.target.longitude) * scale),
                (float) (mView.getHeight() / 2.0 - (point.latitude - mStatus.target.latitude) * scale)};
    }

    LatLng fromScreen(float x, float y) {
        double scale = pixelsPerDegree();
        return new LatLng(mStatus.target.latitude - (y - mView.getHeight() / 2.0) / scale,
                mStatus.target.longitude + (x - mView.getWidth() / 2.0) / scale);
    }

    // ---- gestures, called by MapView ----

    void onTap(float x, float y) {
        List<Overlay> top = sortedOverlays();
        Collections.reverse(top);
        for (Overlay overlay : top) {
            if (overlay instanceof Marker && ((Marker) overlay).bounds(this).contains(x, y)) {
                if (mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick((Marker) overlay)) return;
                break;
            }
        }
        if (mOnMapClickListener == null) return;
        // Only the configured place counts as a point of interest. A tap within 24 dp of it gives
        // onMapPoiClick and anywhere else gives onMapClick, whereas the real map reports any
        // labelled place on its tiles.
        LatLng place = new LatLng(StubDevicePlace.latitude(), StubDevicePlace.longitude());
        float[] p = toScreen(place);
        float slop = 24 * getDensity();
        if (Math.abs(p[0] - x) <= slop && Math.abs(p[1] - y) <= slop) {
            mOnMapClickListener.onMapPoiClick(new MapPoi(StubDevicePlace.poiName(), place));
        } else {
            mOnMapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    void onGestureStart() {
        if (mOnMapStatusChangeListener != null) mOnMapStatusChangeListener.onMapStatusChangeStart(getMapStatus());
    }

    void onGestureMove(float dx, float dy) {
        double scale = pixelsPerDegree();
        mStatus = new MapStatus(new LatLng(mStatus.target.latitude + dy / scale, mStatus.target.longitude - dx / scale),
                mStatus.zoom, null);
        mView.refresh();
        if (mOnMapStatusChangeListener != null) mOnMapStatusChangeListener.onMapStatusChange(getMapStatus());
    }

    void onGestureZoom(float amount) {
        onGestureStart();
        setMapStatus(MapStatusUpdateFactory.zoomBy(amount));
        onGestureEnd();
    }

    void onGestureEnd() {
        if (mOnMapStatusChangeListener != null) mOnMapStatusChangeListener.onMapStatusChangeFinish(getMapStatus());
    }

    // ---- drawing, called by MapView ----

    private List<Overlay> sortedOverlays() {
        List<Overlay> sorted = new ArrayList<>(mOverlays);
        Collections.sort(sorted, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return a.mZIndex - b.mZIndex;
            }
        });
        return sorted;
    }

    void draw(Canvas canvas, Paint paint) {
        float d = getDensity();
        // A flat fill stands in for map tiles, and the configured place is the only labelled point
        // drawn.
        canvas.drawColor(Color.rgb(242, 239, 233));
        LatLng place = new LatLng(StubDevicePlace.latitude(), StubDevicePlace.longitude());
        float[] p = toScreen(place);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(120, 120, 120));
        canvas.drawCircle(p[0], p[1], 3 * d, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * d);
        canvas.drawText(StubDevicePlace.poiName(), p[0], p[1] + 14 * d, paint);
        for (Overlay overlay : sortedOverlays()) {
            overlay.draw(canvas, paint, this);
        }
        if (mMyLocationEnabled && mMyLocationData != null) {
            float[] me = toScreen(new LatLng(mMyLocationData.latitude, mMyLocationData.longitude));
            Bitmap marker = mMyLocationConfiguration == null || mMyLocationConfiguration.customMarker == null ? null
                    : mMyLocationConfiguration.customMarker.getBitmap(getContext());
            if (marker != null) {
                canvas.drawBitmap(marker, me[0] - marker.getWidth() / 2f, me[1] - marker.getHeight() / 2f, paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0x330078FF);
                canvas.drawCircle(me[0], me[1], metresToPixels(mMyLocationData.accuracy), paint);
                paint.setColor(0xFF0078FF);
                canvas.drawCircle(me[0], me[1], 6 * d, paint);
            }
        }
    }

    /** Metres shown by a scale bar about {@code pixels} long, rounded to 1, 2 or 5 times a power of ten. */
    int scaleMetres(float pixels) {
        double metres = pixels / pixelsPerDegree() * METRES_PER_DEGREE;
        double power = Math.pow(10, Math.floor(Math.log10(Math.max(1, metres))));
        double n = metres / power;
        return (int) ((n >= 5 ? 5 : n >= 2 ? 2 : 1) * power);
    }

    // ---- listeners ----

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
