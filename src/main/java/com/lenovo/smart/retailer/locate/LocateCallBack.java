/*
 * Callback through which LocateUtils hands back a position, passing latitude first and then
 * longitude.
 */
package com.lenovo.smart.retailer.locate;

public interface LocateCallBack {
    void onLocationReturn(double lat, double ton);
}
