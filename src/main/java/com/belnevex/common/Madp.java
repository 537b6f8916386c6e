package com.belnevex.common;

import android.app.Application;

import com.belnevex.common.overall.GetContext;
import com.belnevex.common.utils.ActivityLifecycle;
import com.belnevex.common.worker.InfoTask;
import com.belnevex.common.worker.PhoneInfoWorker;

/**
 * Entry of the MADP analytics SDK, called from the Application's onCreate: keeps the context,
 * records the device snapshot and follows the app's activities (ActivityLifecycle: page times, and
 * the network receiver that starts the uploads and the auth-key check). The app's keys are the
 * manifest's MADP_* meta-data (AppInfo).
 */
public class Madp {

    private Madp() {
    }

    public static void init(Application application) {
        GetContext.getInstance().setContext(application);
        application.registerActivityLifecycleCallbacks(new ActivityLifecycle(true));
        InfoTask.init().execute(new PhoneInfoWorker());
    }
}
