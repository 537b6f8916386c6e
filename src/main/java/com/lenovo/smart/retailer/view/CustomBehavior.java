/*
 * An AppBarLayout behavior that puts its own OverScroller into an ancestor's `scroller` field by
 * reflection. With that scroller in place, it can cut short any running fling as soon as a nested
 * pre-scroll arrives. For non-touch scrolling it also stops the target's nested scroll once the
 * bar's offset is 0, then hands off to the parent behavior. Only the XML constructor installs the
 * scroller; with the no-argument constructor `mScroller` stays null and no abort happens.
 */
package com.lenovo.smart.retailer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class CustomBehavior extends AppBarLayout.Behavior {

    private OverScroller mScroller;

    public CustomBehavior() {
        super();
    }

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        getParentScroller(context);

    }

    // 通过反射替换父类中的 mScroller，以便在嵌套滚动时能中止惯性滑动
    private void getParentScroller(Context context) {
        // Guard so the scroller is created and injected at most once.
        if(mScroller != null){
            return;
        }

        mScroller = new OverScroller(context);
        try {

            // The lookup starts from this class, so subclasses do not shift it. Any failure is
            // swallowed, and the parent keeps its own scroller.
            Field fieldSuper = CustomBehavior.class.getSuperclass().getSuperclass().getSuperclass().getDeclaredField("scroller");
            // `getDeclaredField` also finds non-public fields, and `setAccessible` allows writing
            // one from outside its class.
            fieldSuper.setAccessible(true);
            fieldSuper.set(CustomBehavior.this, mScroller);
        } catch (Exception ignore) {

        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl,
                                  View target, int dx, int dy, int[] consumed, int type) {
        if(mScroller != null) {
            // `computeScrollOffset` returns true while the scroller's animation is still running,
            // so only an active fling is aborted before the new scroll is applied.
            if (mScroller.computeScrollOffset()) {
                mScroller.abortAnimation();
            }
        }

        // TYPE_NON_TOUCH is the scroll that continues after the finger lifts; when the offset has
        // reached 0, stopping it ends that motion at the bar's boundary.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            if (getTopAndBottomOffset() == 0) {
                ViewCompat.stopNestedScroll(target, type);
            }
        }
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        ev.getActionMasked();
        return super.onTouchEvent(parent, child, ev);
    }

}
