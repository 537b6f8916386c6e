// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search): the search word is looked up with
// the device's own android.location.Geocoder; the result reaches the listener on the main thread.
package com.baidu.mapapi.search.sug;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.Locale;

public class SuggestionSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option == null || option.keyword == null || option.keyword.isEmpty()) {
            return false;
        }
        // The lookup runs here on the calling thread and can block it while the platform Geocoder
        // waits for a reply, whereas the SDK's requestSuggestion returns at once and searches in
        // the background; only the listener call is deferred to the main thread.
        final SuggestionResult result = search(option);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    private SuggestionResult search(SuggestionSearchOption option) {
        SuggestionResult result = new SuggestionResult();
        List<Address> addresses = null;
        Context context = SDKInitializer.getContext();
        try {
            if (context != null) {
                // Platform geocoding of the whole keyword stands in for the SDK's type-ahead
                // suggestions, so a partial word may find nothing, and at most 10 places come
                // back.
                addresses = new Geocoder(context, Locale.CHINA).getFromLocationName(option.keyword, 10);
            }
        } catch (Exception e) {
            addresses = null;
        }
        if (addresses != null) {
            for (Address a : addresses) {
                if (!a.hasLatitude() || !a.hasLongitude()
                        || (option.cityLimit && !sameCity(option.city, a.getLocality()))) {
                    continue;
                }
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                info.key = a.getFeatureName() != null ? a.getFeatureName() : info.address;
                info.city = a.getLocality();
                info.district = a.getSubLocality();
                info.pt = new LatLng(a.getLatitude(), a.getLongitude());
                result.suggestions.add(info);
            }
        }
        if (result.suggestions.isEmpty()) {
            result.error = SuggestionResult.ERRORNO.RESULT_NOT_FOUND;
        }
        return result;
    }

    /** "北京" and "北京市" name the same city. */
    private static boolean sameCity(String city, String locality) {
        if (city == null || city.isEmpty()) {
            return true;
        }
        if (locality == null) {
            return false;
        }
        String a = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        String b = locality.endsWith("市") ? locality.substring(0, locality.length() - 1) : locality;
        return a.equals(b);
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
