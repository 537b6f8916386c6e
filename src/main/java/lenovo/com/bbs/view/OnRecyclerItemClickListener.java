/*
 * Turns raw touches on a RecyclerView into item taps, taps on empty space and item long presses,
 * each passed to one of the three abstract callbacks. Every event that reaches this touch listener
 * is fed to a GestureDetectorCompat. Its listener finds the child under the touch point and passes
 * that child's ViewHolder on.
 */
package lenovo.com.bbs.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView mRecyclerView;
    private GestureDetectorCompat mGestureDetectorCompat;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mGestureDetectorCompat = new GestureDetectorCompat(recyclerView.getContext(),
                new ItemTouchHelperGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetectorCompat.onTouchEvent(e);
        // Returning false never claims the gesture, so scrolling and the items' own click handling
        // still get the events while the detector only observes.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetectorCompat.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }


    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                // The event coordinates are relative to the RecyclerView, as findChildViewUnder
                // expects. A tap on a gap or on padding goes to onOtherClick instead.
                onItemClick(mRecyclerView.getChildViewHolder(child));
            } else {
                onOtherClick(e);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            // A long press on empty space is ignored; it has no counterpart to onOtherClick.
            if (child != null) {
                onLongClick(mRecyclerView.getChildViewHolder(child));
            }
        }
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);
    public abstract void onOtherClick(MotionEvent e);

    public abstract void onLongClick( RecyclerView.ViewHolder vh);
}
