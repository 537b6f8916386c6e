// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): converts between points and view pixels
// (Web Mercator, 256 px tiles, the view's centre at the map's target).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    private double worldSize() {
        return 256 * Math.pow(2, status.zoom);
    }

    private double x(double longitude) {
        return (longitude + 180) / 360 * worldSize();
    }

    private double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }

    /**
     * No rotation or tilt enters the conversion, whereas the SDK's map can be rotated and
     * overlooked, which moves where a point lands on screen.
     */
    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(x(latLng.longitude) - x(status.target.longitude) + width / 2.0),
                (int) Math.round(y(latLng.latitude) - y(status.target.latitude) + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double px = x(status.target.longitude) + point.x - width / 2.0;
        double py = y(status.target.latitude) + point.y - height / 2.0;
        double longitude = px / worldSize() * 360 - 180;
        double n = Math.PI - 2 * Math.PI * py / worldSize();
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }
}
