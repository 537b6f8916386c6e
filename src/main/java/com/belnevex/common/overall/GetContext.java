/*
 * Process-wide singleton holding the SDK's flags and the Android Context, created lazily with
 * double-checked locking on a volatile field. NetWorkStateReceiver writes the connectivity flag
 * and Upload reads it on every timer tick to decide whether to stop. pushLog decides whether a
 * reconnect restarts uploading. Network state starts as connected and pushLog starts as on.
 */
package com.belnevex.common.overall;

import android.content.Context;

import java.util.concurrent.Executor;

public class GetContext {
    // 存储上下文
    private Context context;
    // 是否是Debug模式
    private boolean isDebug = false;
    // 是否开启http请求验证
    private boolean httpCheck = false;
    // 网络状态
    private boolean isNetWorkConnected = true;
    // 上传事件
    private boolean pushLog = true;

    public boolean isPushLog() {
        return pushLog;
    }

    public void setPushLog(boolean pushLog) {
        this.pushLog = pushLog;
    }

    private GetContext() {

    }

    // 针对线程池
    public Executor executor;

    private volatile static GetContext instance;

    /**
     * The outer null check skips locking once the instance exists; the inner one stops two racing
     * threads from each building an instance.
     */
    public static GetContext getInstance() {
        if (instance == null) {
            synchronized (GetContext.class) {
                if (instance == null) {
                    instance = new GetContext();
                }
            }
        }
        return instance;
    }


    public boolean isNetWorkConnected() {
        return isNetWorkConnected;
    }

    public void setNetWorkConnected(boolean netWorkConnected) {
        isNetWorkConnected = netWorkConnected;
    }

    public void setContext(Context context) {
        instance.context = context;
    }

    public Context getContext() {
        return instance.context;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setIsDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public boolean isHttpCheck() {
        return httpCheck;
    }

    public void setHttpCheck(boolean httpCheck) {
        this.httpCheck = httpCheck;
    }
}
