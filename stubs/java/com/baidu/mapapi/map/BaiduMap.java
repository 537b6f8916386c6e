// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the map shown by a MapView, its status
// (centre and zoom), its markers and its listeners.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapStatusChangeListener {

        void onMapStatusChangeStart(MapStatus status);

        /** reason: 1 a user gesture, 3 a call to setMapStatus. */
        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    static final int REASON_GESTURE = 1;
    static final int REASON_DEVELOPER = 3;

    private final MapView view;
    private OnMapStatusChangeListener statusListener;
    private OnMapLoadedCallback loadedCallback;
    private boolean loaded;
    /** The SDK opens on Beijing until told otherwise. */
    MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    final List<MarkerOptions> markers = new ArrayList<>();

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        changeStart(REASON_DEVELOPER);
        change(update.applyTo(status));
        changeFinish();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    /** The callback runs once, when the MapView first has a size. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    /** null until the map has loaded, as in the SDK. */
    public Projection getProjection() {
        return loaded ? new Projection(status, view.getWidth(), view.getHeight()) : null;
    }

    public void addOverlay(OverlayOptions options) {
        if (options instanceof MarkerOptions) {
            markers.add((MarkerOptions) options);
            view.invalidate();
        }
    }

    void onLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (loadedCallback != null) {
            loadedCallback.onMapLoaded();
        }
    }

    void changeStart(int reason) {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChangeStart(status, reason);
        }
    }

    void change(MapStatus newStatus) {
        status = newStatus;
        view.invalidate();
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
        }
    }

    void changeFinish() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    void clear() {
        markers.clear();
        statusListener = null;
        loadedCallback = null;
    }
}
