/*
 * The view and its adapter share layout figures. onMeasure makes the height the first row's height
 * times the visible count. draw puts the two lines around the row at selectedItemOffset, which is
 * the middle row when the visible count is 2 × offset + 1, such as 3 rows with offset 1. A
 * LinearSnapHelper settles each scroll on the nearest row, and every scroll step restyles the rows
 * on screen.
 */
package com.lenovo.channelvisit.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list that shows its adapter's visible number of rows, snaps a row to the middle and
 * marks it between two lines; the adapter (an IPickerViewOperation) styles the rows and hears
 * which one is in the middle.
 */
public class ScrollPickerView extends RecyclerView {

    private final Paint mLinePaint = new Paint();

    public ScrollPickerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        new LinearSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateItems();
            }
        });
    }

    private IPickerViewOperation operation() {
        return getAdapter() instanceof IPickerViewOperation ? (IPickerViewOperation) getAdapter() : null;
    }

    /**
     * Every row is taken to have the first child's height. Before any row is laid out this returns
     * 0, which skips drawing the lines.
     */
    private int itemHeight() {
        return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        IPickerViewOperation op = operation();
        if (op != null && getChildCount() > 0) {
            // For example, 40 px rows with 3 visible give a 120 px height. Without children the
            // default measurement stays.
            setMeasuredDimension(getMeasuredWidth(), getChildAt(0).getMeasuredHeight() * op.getVisibleItemNumber());
        }
    }

    /** The row nearest the middle. */
    View centerChild() {
        View center = null;
        // The centre of each row is compared with the view's centre. On a tie the earlier child
        // wins, because only a strictly smaller distance replaces it.
        int middle = getHeight() / 2, best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - middle);
            if (distance < best) {
                best = distance;
                center = child;
            }
        }
        return center;
    }

    /** Scrolls the row to the middle. */
    void scrollToCenter(View child) {
        // A row centred at 100 in a 120 px view gives 100 - 60 = 40, scrolling the content up 40
        // px so that row reaches the middle.
        scrollBy(0, (child.getTop() + child.getBottom()) / 2 - getHeight() / 2);
    }

    private void updateItems() {
        IPickerViewOperation op = operation();
        View center = centerChild();
        if (op == null || center == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            // Rows away from the centre are updated first and the centre row last, so a listener
            // fired for the centre sees the other rows already restyled.
            if (getChildAt(i) != center) op.updateView(getChildAt(i), false);
        }
        op.updateView(center, true);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        IPickerViewOperation op = operation();
        int height = itemHeight();
        if (op == null || height == 0) return;
        mLinePaint.setColor(op.getLineColor());
        // With offset 1 and 40 px rows, the lines fall at 40 and 80 px.
        int top = height * op.getSelectedItemOffset();
        c.drawLine(0, top, getWidth(), top, mLinePaint);
        c.drawLine(0, top + height, getWidth(), top + height, mLinePaint);
    }
}
