/*
 * Gets a device position in one of two ways and passes the latitude and longitude to a
 * LocateCallBack. The Baidu path uses the one instance from getInstance, which holds the current
 * LocationClient and the latest callback. startLocate stops any running client, then builds,
 * configures and starts a new one; the inner listener later sends each accepted fix to whatever
 * callback is stored at that moment. startCellTrack does not use any of this state: it reads the
 * system's last known GPS location once and reports it right away. For continuous updates,
 * stopBaiduMapLocate is what ends them.
 */
package com.lenovo.baiducore.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lenovo.baiducore.LocateCallBack;

public class LocateUtils {

    /**
     * Null when no Baidu client is running; startLocate replaces it and stopBaiduMapLocate clears
     * it.
     */
    private LocationClient mLocationClient = null;
    /**
     * Every client this object creates registers this same listener, so results always go to the
     * current callBack field.
     */
    MyLocationListener myListener = new MyLocationListener();

    private static LocateUtils locateUtils;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LocateUtils getInstance() {
        if (null == locateUtils) {
            locateUtils = new LocateUtils();
        }

        return locateUtils;
    }

    /**
     * Each startLocate call overwrites this, so an earlier caller stops getting results once a
     * newer request starts.
     */
    private LocateCallBack callBack = null;

    /**
     * With isContinuous true a fix is requested every 30000 ms (30 seconds); the two-argument
     * overload passes false, which requests a single fix.
     */
    public void startBaiDuMapLocate(Context context, boolean isContinuous, LocateCallBack callBack) {
        startLocate(context, isContinuous, callBack);
    }

    public void startBaiDuMapLocate(Context context, LocateCallBack callBack) {
        startLocate(context, false, callBack);
    }

    private void startLocate(Context context, boolean isContinuous, LocateCallBack callBack) {
        this.callBack = callBack;
        try {
            //设置用户已同意隐私协议，同意后sdk才能正常工作
            LocationClient.setAgreePrivacy(true);
            // Stopping first keeps at most one client running, so a previous client cannot keep
            // sending results through the shared listener.
            stopBaiduMapLocate();
            // The client is built on the application context, so its lifetime is tied to the
            // application and not to the caller's component.
            mLocationClient = new LocationClient(context.getApplicationContext());
            //声明LocationClient类
            mLocationClient.registerLocationListener(myListener);
            //注册监听函数
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            //设置定位模式为高精度
            option.setCoorType("bd09ll");
            //设置返回经纬度坐标类型为百度经纬度坐标
            option.setScanSpan(isContinuous ? 30000 : 0);
            //设置发起定位请求的间隔，单位ms，0代表单次定位
            option.setOpenGps(true);
            //设置使用gps
            option.setLocationNotify(true);
            //设置当GPS有效时按照1S/1次频率输出GPS结果
            option.setIgnoreKillProcess(false);
            //设置在stop的时候是否杀死定位服务进程

            option.SetIgnoreCacheException(false);
            // 5 * 60 * 1000 is 300000 ms, which is five minutes.
            option.setWifiCacheTimeOut(5 * 60 * 1000);
            //设置WiFi缓存的有效期
            option.setEnableSimulateGps(false);
            //设置是否需要GPS仿真结果
            mLocationClient.setLocOption(option);
            //将配置好的LocationClientOption对象传递给LocationClient对象使用
            mLocationClient.start();
            //发起定位请求
        } catch (Exception e) {
        }
    }

    //停止定位
    public void stopBaiduMapLocate() {
        // Does nothing when no client exists; nulling the field means the next startLocate always
        // builds a new client.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        /**
         * Called by the SDK for each result. The fields are read first, but only the type check
         * below decides whether the callback runs.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //获取纬度信息
            double latitude = location.getLatitude();
            //获取经度信息
            double longitude = location.getLongitude();
            //获取定位精度
            float radius = location.getRadius();
            //获取经纬度坐标类型
            String coorType = location.getCoorType();
            //获取定位类型、定位错误返回码
            int errorCode = location.getLocType();
            // Only GPS, network, offline and cache results reach the callback; any other type
            // code, error codes included, is dropped and the caller is not told.
            if (errorCode != BDLocation.TypeGpsLocation && errorCode != BDLocation.TypeNetWorkLocation
                    && errorCode != BDLocation.TypeOffLineLocation && errorCode != BDLocation.TypeCacheLocation) {
                return;
            }
            if (callBack != null) {
                callBack.onLocationReturn(latitude, longitude);
            }
        }
    }

    //基站定位
    public void startCellTrack(Context context, LocateCallBack callBack) {
        // Reads only the GPS provider's cached last fix and does not ask for a new one, so the
        // result may be old or absent.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);//获得系统的地理位置管理器
        // Either the fine or the coarse permission is enough to go on; with neither, the method
        // returns and no callback is made.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location mLocation;
        // A SecurityException from the lookup also ends the call with no callback.
        try {
            mLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);//获得当前的位置坐标信息
        } catch (SecurityException e) {
            return;
        }
        //没有已知的GPS位置时不回调
        if (mLocation == null) {
            return;
        }

        Log.i("CellTrack", "纬度：" + mLocation.getLatitude());
        Log.i("CellTrack", "经度：" + mLocation.getLongitude());
        Log.i("CellTrack", "海拔：" + mLocation.getAltitude());
        Log.i("CellTrack", "时间：" + mLocation.getTime());

        // The callback runs right away on the calling thread, unlike the Baidu path, which reports
        // later through the listener.
        if (callBack != null) {
            callBack.onLocationReturn(mLocation.getLatitude(), mLocation.getLongitude());
        }
    }

}
