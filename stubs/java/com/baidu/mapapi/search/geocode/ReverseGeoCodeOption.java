// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search): a point-to-address request.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    LatLng location;
    int radius = 1000;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    /** 1 asks the SDK's newer service for the nearby places; the stand-in always lists them. */
    public ReverseGeoCodeOption newVersion(int newVersion) {
        return this;
    }

    /** Nearby places farther than this many metres are left out. */
    public ReverseGeoCodeOption radius(int radius) {
        this.radius = radius;
        return this;
    }
}
