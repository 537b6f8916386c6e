/*
 * Process-wide holder for a single Context, created lazily with double-checked locking.
 * obtainContext returns null until setContext has been called.
 */
package com.lenovo.samsundot.madppush.overall;

import android.content.Context;

public class GetContext {
    private static GetContext instance;
    private Context context;

    private GetContext(){
    }

    public static GetContext getInstance(){
        if (instance == null){
            synchronized (GetContext.class) {
                if (instance == null) {
                    instance = new GetContext();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any earlier context, so the last caller wins.
     */
    public void setContext (Context mContext){
        this.context = mContext;
    }


    public Context obtainContext(){
        return this.context;
    }
}
