/*
 * Relays connectivity broadcasts to a listener: on each broadcast it asks
 * CommenUtils.isNetworkAccess whether the network is reachable and passes that boolean to
 * connListener.
 */
package com.lenovo.productupload.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lenovo.productupload.utils.CommenUtils;

public class NetConnectReceiver extends BroadcastReceiver {

    public NetConnectReceiver() {
    }

    public NetConnectLinstener connListener;

    public NetConnectReceiver(NetConnectLinstener listener) {
        this.connListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isNetWork = CommenUtils.isNetworkAccess(context);
        // With the no-arg constructor the listener stays null, so broadcasts are ignored until the
        // public field is set.
        if (null != connListener) {
            connListener.onNetChanged(isNetWork);
        }
    }

    public interface NetConnectLinstener {
        void onNetChanged(boolean isNetWork);
    }
}
