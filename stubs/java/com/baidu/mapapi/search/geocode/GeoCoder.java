// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search): reverse geocoding is answered by
// the device's own android.location.Geocoder; the result reaches the listener on the main thread.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;
import java.util.Locale;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        // The lookup runs here on the calling thread and can block it, unlike the SDK, whose
        // reverseGeoCode returns at once and searches in the background; only the listener call
        // waits for the main thread.
        final ReverseGeoCodeResult result = reverse(option);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    private ReverseGeoCodeResult reverse(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        List<Address> addresses = null;
        Context context = SDKInitializer.getContext();
        try {
            if (context != null) {
                // Coordinates reach the platform Geocoder unchanged, while Baidu's service reads
                // them as its own BD09 coordinates by default, so the same numbers can yield
                // different places.
                addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(option.location.latitude, option.location.longitude, 10);
            }
        } catch (Exception e) {
            addresses = null;
        }
        if (addresses == null || addresses.isEmpty()) {
            result.error = ReverseGeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        Address first = addresses.get(0);
        result.address = first.getMaxAddressLineIndex() >= 0 ? first.getAddressLine(0) : first.getFeatureName();
        result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
        result.addressDetail.province = first.getAdminArea();
        result.addressDetail.city = first.getLocality();
        result.addressDetail.district = first.getSubLocality();
        for (Address a : addresses) {
            LatLng point = a.hasLatitude() && a.hasLongitude() ? new LatLng(a.getLatitude(), a.getLongitude()) : option.location;
            float[] distance = new float[1];
            Location.distanceBetween(option.location.latitude, option.location.longitude, point.latitude, point.longitude, distance);
            if (distance[0] > option.radius) {
                continue;
            }
            PoiInfo poi = new PoiInfo();
            poi.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
            poi.name = a.getFeatureName() != null ? a.getFeatureName() : poi.address;
            poi.province = a.getAdminArea();
            poi.city = a.getLocality();
            poi.area = a.getSubLocality();
            poi.location = point;
            result.poiList.add(poi);
        }
        return result;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
