// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): builds BitmapDescriptors.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
