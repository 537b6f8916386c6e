/*
 * Gets the device position in two ways and hands latitude and longitude to a LocateCallBack. One
 * way starts a Baidu LocationClient that asks for a fix every 30 seconds and reports through the
 * inner listener, which reads the callback saved by the last start call. The other way reads the
 * GPS fix the Android LocationManager already has, once, and calls back directly. getInstance
 * lazily creates one shared instance, and callers that use it share its client and saved callback.
 */
package com.lenovo.baiducore;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class LocateUtils {

    private static LocateUtils locateUtils;
    private LocationClient mLocationClient = null;
    /**
     * A single listener object, registered on every new client, that looks up callBack each time a
     * result arrives.
     */
    MyLocationListener myListener = new MyLocationListener();
    /**
     * Replaced by each startBaiDuMapLocate call, so results from a running client go to the most
     * recent caller.
     */
    private LocateCallBack callBack = null;

    public static LocateUtils getInstance() {
        if (locateUtils == null) {
            locateUtils = new LocateUtils();
        }
        return locateUtils;
    }

    /**
     * Results keep coming until stopBaiduMapLocate stops the client held in mLocationClient.
     */
    public void startBaiDuMapLocate(Context mContext, LocateCallBack locateCallBack) {
        callBack = locateCallBack;
        mLocationClient = new LocationClient(mContext.getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        // 30 000 ms, so a started client delivers to the listener roughly every 30 seconds.
        int span = 30000;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setWifiCacheTimeOut(5 * 60 * 1000);//可选，如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        mLocationClient.setLocOption(option);
        mLocationClient.start();

    }

    /**
     * Clearing the field makes a second stop call do nothing; the saved callback stays in place.
     */
    public void stopBaiduMapLocate() {
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    /**
     * The callback passed here serves only this call and does not replace the one saved for the
     * Baidu listener.
     */
    public void startCellTrack(Context context, LocateCallBack callBack) {
        LocationManager lManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Passing needs only one of fine or coarse permission; with neither, the method returns
        // without calling back.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location location;
        try {
            // Reads only the GPS provider's cached fix and requests no new one, so the callback
            // may get an old position.
            location = lManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            // coarse permission only, on systems whose GPS provider needs fine permission
            return;
        }
        // no cached GPS fix yet
        if (location == null) {
            return;
        }
        Log.i("CellTrack", "纬度：" + location.getLatitude());
        Log.i("CellTrack", "经度：" + location.getLongitude());
        Log.i("CellTrack", "海拔：" + location.getAltitude());
        Log.i("CellTrack", "时间：" + location.getTime());
        if (callBack != null) {
            // Runs on the caller's thread, before startCellTrack returns.
            callBack.onLocationReturn(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * An inner class rather than a static one, so it can read the outer instance's callBack.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        @Instrumented
        public void onReceiveLocation(BDLocation location) {
            // Forwards the event to the analytics hook before handling it.
            VdsAgent.onReceiveLocation(this, location);
            double latitude = location.getLatitude();    //获取纬度信息
            double longitude = location.getLongitude();    //获取经度信息
            float radius = location.getRadius();    //获取定位精度，默认值为0.0f
            String coorType = location.getCoorType();
            //获取经纬度坐标类型，以LocationClientOption中设置过的坐标类型为准

            int errorCode = location.getLocType();
            //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
            if (callBack != null && (errorCode == BDLocation.TypeGpsLocation || errorCode == BDLocation.TypeNetWorkLocation || errorCode == BDLocation.TypeOffLineLocation || errorCode == BDLocation.TypeCacheLocation)) {
                // Only the four success location types reach the callback; error results are
                // dropped without notice.
                callBack.onLocationReturn(latitude, longitude);
            }
        }
    }

}
