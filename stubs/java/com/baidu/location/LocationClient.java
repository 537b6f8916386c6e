// Stand-in for the Baidu location SDK (com.baidu.location). The device stand-in: each fix is the
// newest last-known position of the phone's own LocationManager (GPS, network, passive), reported
// as-is in WGS84; with none known the listener gets a TypeCriteriaException fix, as from the SDK.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readFix();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * Makes no privacy-consent check, whereas the SDK's constructor throws until
     * setAgreePrivacy(true) has been called.
     */
    public LocationClient(Context context) {
        this.context = context;
    }

    /** The privacy consent the SDK asks for; this stand-in sends nothing anywhere. */
    public static void setAgreePrivacy(boolean agree) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    private BDLocation readFix() {
        Location best = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            List<String> providers = new ArrayList<>();
            if (option.openGps) {
                providers.add(LocationManager.GPS_PROVIDER);
            }
            providers.add(LocationManager.NETWORK_PROVIDER);
            providers.add(LocationManager.PASSIVE_PROVIDER);
            for (String provider : providers) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (option.enableSimulateGps || !location.isFromMockProvider())
                            && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                } catch (RuntimeException e) {
                    // no permission, or no such provider on this device
                }
            }
        }
        BDLocation result = new BDLocation();
        if (best == null) {
            result.setCoorType(option.coorType);
            result.setLocType(BDLocation.TypeCriteriaException);
            return result;
        }
        result.setLatitude(best.getLatitude());
        result.setLongitude(best.getLongitude());
        result.setRadius(best.getAccuracy());
        result.setCoorType("wgs84");
        result.setLocType(LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        return result;
    }
}
