/*
 * Receives one location result as a latitude and longitude pair.
 */
package com.lenovo.baiducore;

public interface LocateCallBack {
    void onLocationReturn(double latitude, double longitude);
}
