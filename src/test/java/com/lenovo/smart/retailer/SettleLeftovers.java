package com.lenovo.smart.retailer;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support, run by Robolectric at the start of each test's set-up (META-INF/services): a test
 * may end with requests or image loads still running, whose answers are posted to the main looper.
 * Robolectric empties that looper, drops the ended test's application and runs what is posted
 * before the next one exists; an answer posted in between would run with no application and fail
 * the next test. So what is still coming is run here, in the ended test's application, until the
 * main looper stays quiet (at most a few seconds). What it throws belongs to the ended test.
 */
public final class SettleLeftovers implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        if (RuntimeEnvironment.getActivityThread() == null) {
            return;
        }
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 3000;
        for (int quiet = 0; quiet < 4 && System.currentTimeMillis() < end; ) {
            if (main.isIdle()) {
                quiet++;
            } else {
                quiet = 0;
                try {
                    main.idle();
                } catch (Throwable ignored) {
                    // the ended test's leftovers
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
