/*
 * RecyclerView that asks its parent to stop intercepting touches whenever its content can scroll
 * either way on either axis. The request is made before each event is dispatched. Nested scrolling
 * parents therefore leave those gestures to this list.
 */
package lenovo.com.shoptour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

public class SlidingConflictRecyclerView extends RecyclerView {
    public SlidingConflictRecyclerView(Context context) {
        super(context);
    }

    public SlidingConflictRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingConflictRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean canHScroll = canScrollHorizontally(-1) || canScrollHorizontally(1);
        boolean canVScroll = canScrollVertically(-1) || canScrollVertically(1);
        // If all content fits, both checks are false and the parent keeps its normal interception,
        // so a drag can still scroll the outer container.
        if (canHScroll || canVScroll) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
