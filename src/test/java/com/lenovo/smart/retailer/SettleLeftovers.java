package com.lenovo.smart.retailer;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test support, run by Robolectric at the start of each test's set-up (META-INF/services): a test
 * may end with requests or image loads still running, whose answers are posted to the main looper.
 * Robolectric then empties that looper, drops the ended test's application and runs what is posted
 * before the next one exists; an answer posted in between would run with no application and fail
 * the next test. So the set-up waits here until nothing more has been posted for a while (a few
 * seconds at most); Robolectric then drops what came, as it drops every ended test's leftovers.
 */
public final class SettleLeftovers implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            return;
        }
        long end = System.currentTimeMillis() + 3000;
        int last = -1;
        for (int quiet = 0; quiet < 4 && System.currentTimeMillis() < end; ) {
            int pending = pending(main.getQueue());
            quiet = pending == last ? quiet + 1 : 0;
            last = pending;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static int pending(MessageQueue queue) {
        int count = 0;
        synchronized (queue) {
            for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                count++;
            }
        }
        return count;
    }
}
