package com.lenovo.smart.retailer.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Wheel of text items. totalScrollY is the scroll in pixels from the initial item positon; one
 * item is lineSpacingMultiplier * textHeight pixels high (line spacing times text height). A fling runs LoopTimerTask, a
 * scroll to an item MyTimerTask; both end with message 2000, which snaps the wheel onto the
 * nearest item (snapToItem) and then reports it (message 3000, notifyItemSelected) to the LoopListener.
 */
public class LoopView extends View {

    private static final int ITEMS_VISIBLE = 7;

    final Handler handler;
    int totalScrollY;
    boolean isLoop = true;
    int positon;
    float lineSpacingMultiplier = 2.0F;
    int textHeight;
    List<String> arrayList = new ArrayList<>();

    private LoopListener loopListener;
    private final GestureDetector gestureDetector;
    private Timer timer;
    private final Paint paintOuter;
    private final Paint paintCenter;
    private final Paint paintLine;
    private float lastY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler(this);
        paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOuter.setColor(Color.parseColor("#AFAFAF"));
        paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCenter.setColor(Color.parseColor("#313131"));
        paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setColor(Color.parseColor("#D5D5D5"));
        setTextSize(16);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startTimer();
                timer.schedule(new LoopTimerTask(LoopView.this, velocityY, timer), 0L, 10L);
                return true;
            }
        });
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintOuter.setTextSize(px);
        paintCenter.setTextSize(px);
        Paint.FontMetrics metrics = paintCenter.getFontMetrics();
        textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        requestLayout();
        invalidate();
    }

    public void setArrayList(List<String> list) {
        arrayList = list == null ? new ArrayList<String>() : list;
        if (positon >= arrayList.size()) {
            positon = Math.max(0, arrayList.size() - 1);
        }
        totalScrollY = 0;
        invalidate();
    }

    /**
     * Shows item position as selected, without reporting it.
     */
    public void setInitPosition(int position) {
        positon = Math.max(0, Math.min(position, Math.max(0, arrayList.size() - 1)));
        totalScrollY = 0;
        invalidate();
    }

    public void setNotLoop() {
        isLoop = false;
    }

    public void setListener(LoopListener listener) {
        loopListener = listener;
    }

    public int getSelectedItem() {
        return getSelectItem(this);
    }

    /**
     * Scrolls the wheel to item position, then reports it.
     */
    public void scrollToItem(int position) {
        startTimer();
        timer.schedule(new MyTimerTask(this, position, timer), 0L, 10L);
    }

    private void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
    }

    private float itemHeight() {
        return lineSpacingMultiplier * textHeight;
    }

    static int getSelectItem(LoopView loopView) {
        int size = loopView.arrayList.size();
        if (size == 0) {
            return 0;
        }
        int index = loopView.positon + Math.round(loopView.totalScrollY / loopView.itemHeight());
        if (loopView.isLoop) {
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(index, size - 1));
    }

    /**
     * Snaps the wheel onto the nearest item, then asks for it to be reported.
     */
    static void snapToItem(LoopView loopView) {
        float itemHeight = loopView.itemHeight();
        loopView.totalScrollY = (int) (Math.round(loopView.totalScrollY / itemHeight) * itemHeight);
        loopView.clampScroll();
        loopView.invalidate();
        loopView.handler.sendEmptyMessage(3000);
    }

    void notifyItemSelected() {
        if (loopListener != null) {
            loopListener.onItemSelect(getSelectItem(this));
        }
    }

    private void clampScroll() {
        if (isLoop || arrayList.isEmpty()) {
            return;
        }
        int min = (int) (-positon * itemHeight());
        int max = (int) ((arrayList.size() - 1 - positon) * itemHeight());
        totalScrollY = Math.max(min, Math.min(totalScrollY, max));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * ITEMS_VISIBLE);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = arrayList.size();
        if (size == 0) {
            return;
        }
        float itemHeight = itemHeight();
        int steps = Math.round(totalScrollY / itemHeight);
        float offset = totalScrollY - steps * itemHeight;
        int selected = positon + steps;
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics metrics = paintCenter.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        int half = ITEMS_VISIBLE / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            String text = arrayList.get(index);
            Paint paint = i == 0 ? paintCenter : paintOuter;
            float y = centerY + i * itemHeight - offset + baselineShift;
            canvas.drawText(text, centerX - paint.measureText(text) / 2f, y, paint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paintLine);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paintLine);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                lastY = event.getRawY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getRawY();
                totalScrollY = (int) (totalScrollY + lastY - y);
                lastY = y;
                clampScroll();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.sendEmptyMessage(2000);
                break;
        }
        return true;
    }
}
