/*
 * Lazily created singleton offering two ways to get a position. The first is a Baidu
 * LocationClient that keeps requesting fixes; its inner listener sends only successful fix types
 * to the stored callback. The second is a one-time read of Android's last known GPS location,
 * passed straight to the callback given to that call. startBaiduMapLocate stops any earlier client
 * before creating a new one, so at most one client started here is running. Updates continue until
 * stopBaiduMapLocate is called.
 */
package com.lenovo.smart.retailer.locate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import androidx.core.app.ActivityCompat;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocateUtils {

    /**
     * Created on the first getInstance call and then returned to every later caller.
     */
    private static LocateUtils locateUtils = null;
    private LocationClient mLocationClient = null;
    /**
     * One listener instance is registered on every client this class creates, and it reads the
     * outer callBack field.
     */
    private MyLocationListener myListener = new MyLocationListener();
    /**
     * Only startBaiduMapLocate sets this. startCellTrack uses its own parameter, so Baidu results
     * keep going to the last caller of startBaiduMapLocate.
     */
    private LocateCallBack callBack = null;

    public static LocateUtils getInstance() {
        if (locateUtils == null) {
            locateUtils = new LocateUtils();
        }
        return locateUtils;
    }

    /**
     * 百度定位
     *
     * @param context  Context
     * @param callBack LocateCallBack
     */
    public void startBaiduMapLocate(Context context, LocateCallBack callBack) {
        this.callBack = callBack;
        // Stopping the old client first keeps it from running on with the shared listener after
        // the field is overwritten below.
        stopBaiduMapLocate();
        // Using the application context means the client does not hold on to the caller's Activity
        // or other short-lived context.
        mLocationClient = new LocationClient(context.getApplicationContext()); //声明LocationClient类
        mLocationClient.registerLocationListener(myListener); //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setCoorType("bd09ll");//返回百度经纬度坐标
        // A value of 30000 ms means a new fix is requested every 30 seconds until the client is
        // stopped.
        option.setScanSpan(30000);//设置发起定位请求的间隔，单位ms
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        // 5 * 60 * 1000 = 300000 ms, which is five minutes.
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setEnableSimulateGps(false);//不接受GPS仿真结果
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * 停止百度定位
     */
    public void stopBaiduMapLocate() {
        // The null check makes stopping with no running client, or stopping twice, a no-op.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    /**
     * 传统式定位方式
     *
     * @param context  Context
     * @param callBack LocateCallBack
     * @注意 需要对权限进行提前申请，否则会拿不到数据
     */
    public void startCellTrack(Context context, LocateCallBack callBack) {
        LocationManager locationManager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
        // It returns silently, with no callback, only when neither fine nor coarse permission is
        // granted; holding either one is enough to continue.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location location;
        try {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            // coarse permission only, on systems whose GPS provider needs fine permission
            return;
        }
        // 没有已知的GPS位置
        if (location == null) {
            return;
        }
        Log.i("CellTrack", "纬度：" + location.getLatitude());
        Log.i("CellTrack", "经度：" + location.getLongitude());
        Log.i("CellTrack", "海拔：" + location.getAltitude());
        Log.i("CellTrack", "时间：" + location.getTime());

        // A null callback is allowed, in which case the fix is only logged.
        if (callBack != null) {
            callBack.onLocationReturn(location.getLatitude(), location.getLongitude());
        }
    }


    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的结果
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
            // Only GPS, network, offline and cache result types count as a fix; any other type,
            // such as an error code, is dropped without calling back.
            boolean located = errorCode == BDLocation.TypeGpsLocation
                    || errorCode == BDLocation.TypeNetWorkLocation
                    || errorCode == BDLocation.TypeOffLineLocation
                    || errorCode == BDLocation.TypeCacheLocation;

            // The callBack field is read on each delivery, so a later startBaiduMapLocate call
            // redirects results to the new callback.
            if (callBack != null && located) {
                callBack.onLocationReturn(latitude, longitude);
            }
        }
    }
}
