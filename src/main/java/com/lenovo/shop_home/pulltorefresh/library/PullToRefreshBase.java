/*
 * Wraps one child view, built by the subclass through createRefreshableView, in a vertical
 * LinearLayout and turns a vertical drag on it into a refresh request. onInterceptTouchEvent
 * records where a touch went down and, on later move or up events, compares the travel with the
 * system touch slop. If the mode and the subclass's isReadyForPullStart or isReadyForPullEnd allow
 * it, it sets the refreshing flag, calls the listener and takes over the gesture. The flag blocks
 * further refresh calls until onRefreshComplete clears it, so the listener must call that once its
 * load ends.
 */
package com.lenovo.shop_home.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A view that holds a refreshable view and reports a pull down at its top or a pull up at its
 * end (as the mode allows) to an OnRefreshListener2; the listener ends the refresh with
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T refreshableView;
    /**
     * By default only a pull down at the top starts a refresh; setMode changes this.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> refreshListener;
    /**
     * Set when a refresh is handed to the listener and cleared only by onRefreshComplete; while it
     * is set, no pull reaches the listener.
     */
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // createRefreshableView runs inside this constructor, before the subclass's own field
        // initializers, so an implementation must not rely on subclass fields being set yet.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first row at the top. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its last row at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.refreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            // Positive dy means the finger moved down since ACTION_DOWN, e.g. down at 100 and move
            // at 130 gives 30, which starts a pull-down refresh once it exceeds the slop.
            float dy = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (!refreshing && refreshListener != null) {
                if (dy > slop && mode.allowsStart() && isReadyForPullStart()) {
                    refreshing = true;
                    refreshListener.onPullDownToRefresh(this);
                    // Returning true intercepts the gesture, so the child stops receiving this
                    // touch stream.
                    return true;
                }
                if (-dy > slop && mode.allowsEnd() && isReadyForPullEnd()) {
                    refreshing = true;
                    refreshListener.onPullUpToRefresh(this);
                    return true;
                }
            }
        }
        // Down events and drags within the slop stay with the child, so taps and ordinary
        // scrolling still work.
        return false;
    }
}
