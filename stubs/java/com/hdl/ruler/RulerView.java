// Stand-in for the RulerView SDK (com.hdl.ruler): a horizontal time ruler, hour ticks, the video
// time slots as bars, and a centre line at the current time. Dragging moves the time and reports it
// to the OnBarMoveListener; leaving the slots reports onMoveExceedStartTime/EndTime. Its scale is
// fixed (an hour per 80 dp), so onMaxScale/onMinScale are never reported.
package com.hdl.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hdl.ruler.bean.OnBarMoveListener;
import com.hdl.ruler.bean.TimeSlot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RulerView extends View {

    private static final long HOUR = 60 * 60 * 1000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final float pxPerHour;
    private final List<TimeSlot> slots = new ArrayList<>();
    private OnBarMoveListener listener;
    private long currentTimeMillis = System.currentTimeMillis();
    private float lastX;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        pxPerHour = 80 * density;
        paint.setTextSize(10 * density);
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        this.listener = listener;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
        invalidate();
    }

    public void setVedioTimeSlot(List<TimeSlot> timeSlots) {
        slots.clear();
        if (timeSlots != null) {
            slots.addAll(timeSlots);
        }
        invalidate();
    }

    private float xOf(long time) {
        return getWidth() / 2f + (time - currentTimeMillis) * pxPerHour / HOUR;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        paint.setColor(Color.rgb(0x4A, 0x90, 0xE2));
        for (TimeSlot slot : slots) {
            canvas.drawRect(xOf(slot.getStartTime()), h * 0.6f, xOf(slot.getEndTime()), h, paint);
        }
        paint.setColor(Color.GRAY);
        long first = (currentTimeMillis - (long) (getWidth() / 2f / pxPerHour * HOUR)) / HOUR * HOUR;
        for (long t = first; xOf(t) <= getWidth(); t += HOUR) {
            float x = xOf(t);
            canvas.drawLine(x, h * 0.6f, x, h, paint);
            canvas.drawText(hourFormat.format(t), x + 2, h * 0.5f, paint);
        }
        paint.setColor(Color.RED);
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                currentTimeMillis -= (long) ((event.getX() - lastX) / pxPerHour * HOUR);
                lastX = event.getX();
                invalidate();
                if (listener != null) {
                    listener.onDragBar(false, currentTimeMillis);
                    listener.onBarMoving(currentTimeMillis);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onDragBar(true, currentTimeMillis);
                    if (!slots.isEmpty() && currentTimeMillis < slots.get(0).getStartTime()) {
                        listener.onMoveExceedStartTime();
                    } else if (!slots.isEmpty() && currentTimeMillis > slots.get(slots.size() - 1).getEndTime()) {
                        listener.onMoveExceedEndTime();
                    }
                    listener.onBarMoveFinish(currentTimeMillis);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
