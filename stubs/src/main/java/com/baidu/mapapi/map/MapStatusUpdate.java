// Stand-in for Baidu Map SDK v4 (com.baidu.lbsyun:BaiduMapSDK_Map): a change of the map status, made by MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

    static final float MIN_ZOOM = 3f, MAX_ZOOM = 21f;

    private final LatLng mTarget;
    private final float mZoom;
    private final float mZoomBy;
    private final LatLngBounds mBounds;

    MapStatusUpdate(LatLng target, float zoom, float zoomBy, LatLngBounds bounds) {
        mTarget = target;
        mZoom = zoom;
        mZoomBy = zoomBy;
        mBounds = bounds;
    }

    /** The status after this update, for a map of {@code widthPx} x {@code heightPx} at {@code density}. */
    MapStatus applyTo(MapStatus current, int widthPx, int heightPx, float density) {
        LatLng target = current.target;
        float zoom = current.zoom;
        if (mBounds != null) {
            target = mBounds.getCenter();
            double spanLat = mBounds.northeast.latitude - mBounds.southwest.latitude;
            double spanLng = mBounds.northeast.longitude - mBounds.southwest.longitude;
            if (spanLat > 0 || spanLng > 0) {
                double w = widthPx > 0 ? widthPx : 360 * density, h = heightPx > 0 ? heightPx : 480 * density;
                double fitLng = spanLng > 0 ? w * 360 / (256 * density * spanLng) : Double.MAX_VALUE;
                double fitLat = spanLat > 0 ? h * 360 / (256 * density * spanLat) : Double.MAX_VALUE;
                zoom = (float) (Math.log(Math.min(fitLng, fitLat)) / Math.log(2)) - 0.5f;
            }
        }
        if (mTarget != null) target = mTarget;
        if (!Float.isNaN(mZoom)) zoom = mZoom;
        zoom += mZoomBy;
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        return new MapStatus(target, zoom, null);
    }
}
