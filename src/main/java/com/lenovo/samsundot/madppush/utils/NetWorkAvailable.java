/*
 * Reports whether the device has a usable network, using the context held by GetContext, which
 * must already be set. Only the active network decides the answer. It returns true when that
 * network is mobile or Wi-Fi, or when it reports itself available. It returns false when there is
 * no connectivity service or no active network.
 */
package com.lenovo.samsundot.madppush.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lenovo.samsundot.madppush.overall.GetContext;

/**
 * 判断网络是否可用
 */
public class NetWorkAvailable {
    public static boolean isNetworkAvailable() {
        Context context = GetContext.getInstance().obtainContext();
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); // 获取网络服务
        if (null == connManager) // 为空则认为无网络
        {
            return false;
        }
        // 获取网络连接信息
        NetworkInfo[] info = connManager.getAllNetworkInfo();
        if (null != info)
        {
            for (int i = 0; i < info.length; i++) {
                NetworkInfo netWorkInfo = info[i];
                // 连接状态在此不影响结果
                if (netWorkInfo.getState() == NetworkInfo.State.CONNECTED) {
                }
            }
        }
        // For example, an active network of another type counts only if isAvailable is true, and a
        // null active network gives false.
        NetworkInfo mNetworkInfo = connManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            if (mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
            if (mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
            if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }
}
