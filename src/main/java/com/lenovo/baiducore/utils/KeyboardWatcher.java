/*
 * Registers itself on the content view's tree observer when constructed and re-measures on every
 * layout pass. The listener fires only when the shown/closed state flips, tracked in
 * isKeyboardShown, so repeated layouts while the keyboard is open report once. destroy removes the
 * layout listener and drops the callback.
 */
package com.lenovo.baiducore.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Watches the activity's visible window height and reports when the soft keyboard opens (with
 * its height) or closes.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * A weak reference, so the watcher does not hold the activity; once it is cleared,
     * onGlobalLayout returns at once.
     */
    private WeakReference<Activity> activityRef;
    private View rootView;
    private OnKeyboardToggleListener listener;
    /**
     * Starts false, so no close is reported before a show.
     */
    private boolean isKeyboardShown;

    public KeyboardWatcher(Activity activity) {
        activityRef = new WeakReference<>(activity);
        rootView = activity.findViewById(android.R.id.content);
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setListener(OnKeyboardToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        if (rootView == null || listener == null || activityRef.get() == null) {
            return;
        }
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = rootView.getRootView().getHeight();
        // Example: a 2000 px root with visible bottom 1200 gives 800, more than 2000 / 4 = 500, so
        // it counts as shown with height 800. Bottom 1900 gives 100 and counts as closed. Anything
        // below the visible frame, such as a navigation bar, is included in the height.
        int keyboardHeight = screenHeight - rect.bottom;
        // More than a quarter of the screen hidden counts as the keyboard; less is the system bars.
        if (keyboardHeight > screenHeight / 4) {
            if (!isKeyboardShown) {
                isKeyboardShown = true;
                listener.onKeyboardShown(keyboardHeight);
            }
        } else if (isKeyboardShown) {
            isKeyboardShown = false;
            listener.onKeyboardClosed();
        }
    }

    /**
     * After this, no layout callback arrives and the listener reference is cleared.
     */
    public void destroy() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        listener = null;
    }

    public interface OnKeyboardToggleListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardClosed();
    }
}
