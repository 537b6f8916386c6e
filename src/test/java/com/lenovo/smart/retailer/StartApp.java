/*
 * Walks the app from its launcher screen as a user who waits would. Each pass builds the current
 * activity under Robolectric, prints its class and the text of every visible TextView, then polls
 * for the activity it starts next. When a screen starts nothing within the wait, one left swipe
 * goes to its first ViewPager (or to the whole window) and the wait repeats. The intent that was
 * started becomes the next pass's intent, so its extras reach the next screen. At most five
 * screens are walked.
 */
package com.lenovo.smart.retailer;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the backend stand-in, opens the manifest's launcher activity
 * under Robolectric, the
 * Android host here, prints each screen the app lands on (the activity and its visible texts) and
 * follows the activities it starts, as a user who waits would see them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started first, so that requests made while the first screen is being set up already have
        // a server to reach.
        Backend.start();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher intent's component names the first activity class to build.
        Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Stops after five screens or once no next class is known, so a chain of screens that
        // keeps starting others cannot loop forever.
        for (int screen = 0; screen < 5 && next != null; screen++) {
            // setup() takes the activity through create, start, resume and becoming visible, as a
            // real launch would.
            Activity activity = Robolectric.buildActivity(next, intent).setup().get();
            print(activity);
            Intent started = waitForNext(activity);
            if (started == null) {
                // A screen that waits for the user (the guide) gets a swipe to the left.
                System.out.println("   (swipe left)");
                swipeLeft(activity.getWindow().getDecorView());
                started = waitForNext(activity);
            }
            // An intent without a component, such as an implicit one, names no class to build, so
            // the walk ends there too.
            if (started == null || started.getComponent() == null) return;
            intent = started;
            next = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        }
    }

    private static Intent waitForNext(Activity activity) throws InterruptedException {
        Intent started = null;
        // Polls up to 25 times, 100 ms apart, about 2.5 s in all. The sleep lets timers and
        // background threads fire, and idling the main looper runs what they posted before the
        // shadow is asked for a started intent.
        for (int waited = 0; waited < 25 && started == null; waited++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    private static void swipeLeft(View root) {
        View target = find(root, ViewPager.class);
        if (target == null) target = root;
        long now = SystemClock.uptimeMillis();
        // A 290 px drag from x=300 to x=10 at y=100, with one move halfway and lasting 100 ms in
        // all, reads as a swipe to the left.
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 150, 100, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    private static View find(View view, Class<?> type) {
        // Depth-first, parent before children; returns the first match, or null when the tree
        // holds none.
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        // The finishing mark shows screens that have already called finish by the time they are
        // printed.
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        for (String text : texts) System.out.println("   " + text);
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view, whether invisible or gone, is skipped together with all its children.
        // Buttons and edit fields are TextViews too, so their text is listed as well, in tree
        // order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
