/*
 * Recomputes connectivity on each broadcast it receives and stores the result in the GetContext
 * singleton, which Upload reads on every timer tick. When connected, it restarts the upload timer
 * if pushLog is on. While the verified preference is false, it also runs a ValidateWorker through
 * AuthKey. When disconnected, it only records the flag, and a running upload timer stops itself on
 * its next tick.
 */
package com.belnevex.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.belnevex.common.authkey.AuthKey;
import com.belnevex.common.authkey.ValidateWorker;
import com.belnevex.common.overall.GetContext;
import com.belnevex.common.overall.Overall;
import com.belnevex.common.upload.Upload;
import com.belnevex.common.utils.L;
import com.belnevex.common.utils.SpManager;

public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isNetWorkConnected = isNetWorkConnect(context);
        GetContext.getInstance().setNetWorkConnected(isNetWorkConnected);
        if (isNetWorkConnected) {
            // 执行任务
            if (GetContext.getInstance().isPushLog()) {
                Upload.getInstance().start();
            }

            // Checked on each connected broadcast, so validation runs again on every reconnect for
            // as long as the flag reads false.
            if (!SpManager.getBoolean(Overall.ISVERIFIED)) {
                AuthKey.init().execute(new ValidateWorker());
            }


        }
    }

    /**
     * 网络检测
     */
    private boolean isNetWorkConnect(Context context) {
        boolean intnet = false;
        try {
            if (Build.VERSION.SDK_INT >= 21) {

                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context
                        .CONNECTIVITY_SERVICE);
                if (cm == null) {
                    return intnet;
                }
                Network[] networks = cm.getAllNetworks();
                // Any one connected network makes the result true; the || keeps it true once set,
                // and an empty array leaves it false.
                for (Network n : networks) {
                    NetworkInfo nInfo = cm.getNetworkInfo(n);
                    intnet = intnet || (nInfo != null && nInfo.isConnected());
                }
            } else {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager != null) {
                    // Older APIs look only at the Wi-Fi and mobile types.
                    NetworkInfo info1 = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo info2 = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (info1.isConnected() || info2.isConnected()) {
                        intnet = true;
                    }
                }
            }
        } catch (Exception e) {
            // 保留异常前已检测到的连接状态
            L.getInstance().e("Please add INTERNET and ACCESS_NETWORK_STATE permissions!");
        }
        return intnet;

    }
}
