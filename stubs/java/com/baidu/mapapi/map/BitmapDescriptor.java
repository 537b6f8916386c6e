// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a marker image, held as its drawable id.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Holds no bitmap of its own (MapView decodes the id), so there is nothing to free. */
    public void recycle() {
    }
}
