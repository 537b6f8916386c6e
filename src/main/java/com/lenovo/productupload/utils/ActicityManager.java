/*
 * Tracks live activities in a process-wide singleton so they can all be finished in one call.
 */
package com.lenovo.productupload.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * The module's open activities (BaseActivity adds and removes itself), so that logout can close
 * them all.
 */
public class ActicityManager {

    private static ActicityManager instance;
    private final List<Activity> activitys = new LinkedList<>();

    private ActicityManager() {
    }

    public static synchronized ActicityManager getInstance() {
        if (instance == null) {
            instance = new ActicityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // The contains check keeps one entry per activity even if it is added twice.
        if (!activitys.contains(activity)) {
            activitys.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activitys.remove(activity);
    }

    public void clearActivitys() {
        // The loop walks a copy, so the list can change during finishing without a
        // ConcurrentModificationException.
        for (Activity activity : new LinkedList<>(activitys)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Entries are cleared at once, before the finished activities reach onDestroy; their later
        // removeActivity calls then find nothing.
        activitys.clear();
    }
}
