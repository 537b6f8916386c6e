/*
 * Tracks how long the app is in the foreground and how long each activity is visible, using
 * activity callbacks. A counter of started activities marks when the app enters and leaves the
 * foreground. On the first start it registers the connectivity receiver and stamps the app start
 * time; on the last stop it unregisters the receiver and submits the app-level page record. Resume
 * and pause bracket each activity's visible period, which is submitted on pause under the
 * activity's local class name. Timing is recorded and submitted only when isUploadActivityInfo was
 * true at construction, but the receiver is registered and unregistered either way.
 */
package com.belnevex.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.belnevex.common.overall.GetContext;
import com.belnevex.common.overall.PageType;
import com.belnevex.common.receiver.NetWorkStateReceiver;
import com.belnevex.common.worker.InfoTask;
import com.belnevex.common.worker.PageInfoWorker;

public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Counts activities that are between onActivityStarted and onActivityStopped. Example: A
     * starts (1), B starts (2), A stops (1). A switch between activities therefore never reaches
     * 0, and the receiver stays registered.
     */
    private int mFinalCount = 0;
    private PageInfoWorker appPageInfo;
    /**
     * One worker is reused for every activity, so each resume overwrites the start time that was
     * set for the previous activity.
     */
    private PageInfoWorker activityPageInfo;
    private boolean isUploadActivityInfo;
    private NetWorkStateReceiver receiver;

    public ActivityLifecycle(boolean isUploadActivityInfo) {
        this.isUploadActivityInfo = isUploadActivityInfo;
        appPageInfo = new PageInfoWorker(PageType.APP_STATISTICS);
        activityPageInfo = new PageInfoWorker(PageType.AUTO_STATISTICS);
        receiver = new NetWorkStateReceiver();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++mFinalCount;
         if (mFinalCount == 1) {
             IntentFilter intentFilter = new IntentFilter();
             intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
             intentFilter.addCategory(Intent.CATEGORY_DEFAULT);

             GetContext.getInstance().getContext().registerReceiver(receiver, intentFilter);

             if (isUploadActivityInfo) {
                     appPageInfo.setStartTime(System.currentTimeMillis());
             }
         }
    }

    @Override
    public void onActivityResumed(Activity activity) {
         if (isUploadActivityInfo) {
                 activityPageInfo.setStartTime(System.currentTimeMillis());
         }
    }

    @Override
    public void onActivityPaused(Activity activity) {
         if (isUploadActivityInfo) {
                 activityPageInfo.setPageInfo(activity.getLocalClassName(),"")
                         .setEndTime(System.currentTimeMillis());

                 InfoTask.init().execute(activityPageInfo);
         }
    }

    @Override
    public void onActivityStopped(Activity activity) {
         --mFinalCount;
         if (mFinalCount == 0) {
             GetContext.getInstance().getContext().unregisterReceiver(receiver);

             if (isUploadActivityInfo) {
                     appPageInfo.setPageInfo("","")
                             .setEndTime(System.currentTimeMillis());

                     InfoTask.init().execute(appPageInfo);
             }
         }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
