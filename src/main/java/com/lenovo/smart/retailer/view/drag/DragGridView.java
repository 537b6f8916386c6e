package com.lenovo.smart.retailer.view.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.lenovo.smart.retailer.view.CustomGridView;

/**
 * A grid (full height, for use inside a scrolling page) whose cells can be dragged into a new
 * order: after startDrag(position) the dragged cell follows the finger, and each time the finger
 * is over another cell the adapter (a DragAdapterInterface) moves the item there. Lifting the
 * finger ends the drag.
 */
public class DragGridView extends CustomGridView {

    private DragCallback dragCallback;
    private int dragPosition = INVALID_POSITION;

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    /**
     * Starts dragging the cell at position; the gesture in progress moves it.
     */
    public void startDrag(int position) {
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof DragAdapterInterface) || position < 0 || position >= adapter.getCount()) {
            return;
        }
        dragPosition = position;
        markDragged(true);
        if (dragCallback != null) {
            dragCallback.startDrag(position);
        }
    }

    public boolean isDragging() {
        return dragPosition != INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isDragging() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION && position != dragPosition) {
                    Object dragged = itemAt(dragPosition);
                    markDragged(false);
                    ((DragAdapterInterface) getAdapter()).reOrder(dragPosition, position);
                    // The adapter may refuse a place (such as an empty cell); the cell then stays.
                    if (dragged != null && itemAt(position) == dragged) {
                        dragPosition = position;
                    }
                    markDragged(true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                markDragged(false);
                int end = dragPosition;
                dragPosition = INVALID_POSITION;
                if (dragCallback != null) {
                    dragCallback.endDrag(end);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * The adapter's item at position, or null where it has none (a cell past its items).
     */
    private Object itemAt(int position) {
        try {
            return getAdapter().getItem(position);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    private void markDragged(boolean dragged) {
        View child = getChildAt(dragPosition - getFirstVisiblePosition());
        if (child != null) {
            child.setAlpha(dragged ? 0.5f : 1f);
        }
    }
}
