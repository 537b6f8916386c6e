/*
 * Custom overlay view that redraws about every 20 ms, repainting only the framing rectangle, to
 * animate the scan line. The rectangle comes from the shared CameraManager, so nothing is drawn
 * until CameraManager.init has run. The tap area of the manual-input text is measured while
 * drawing and tested in onTouchEvent, so a touch can hit it only after one draw with a listener
 * set.
 */
package com.lenovo.scan.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.lenovo.scan.R;
import com.lenovo.scan.zxing.camera.CameraManager;

/**
 * Drawn over the camera preview: darkens everything outside the framing rectangle, marks its
 * corners, sweeps a scan line through it and shows the hint below it. With a TextClickListener
 * set, a tappable "manual input" line is drawn under the hint.
 */
public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 20L;
    private static final int LINE_STEP = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maskColor = 0x99000000;
    private final int frameColor = 0xFF1E7FE6;
    private final int cornerLength;
    private final int cornerWidth;
    private final String hintText;
    private final String clickText;
    private final Rect clickTextBounds = new Rect();
    /**
     * -1 lies above any frame, so the first draw starts the line at the frame's top.
     */
    private int lineTop = -1;
    private TextClickListener textClickListener;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerLength = dp(18);
        cornerWidth = dp(3);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        hintText = context.getString(R.string.scan_viewfinder_hint);
        clickText = context.getString(R.string.scan_viewfinder_input);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel; at density 3, dp(18) is 54.5 truncated to 54.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTextClickListener(TextClickListener textClickListener) {
        this.textClickListener = textClickListener;
        // Redraws so the input line appears or disappears at once.
        invalidate();
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (CameraManager.get() == null) {
            return;
        }
        Rect frame = CameraManager.get().getFramingRect();
        int width = getWidth();
        int height = getHeight();

        paint.setColor(maskColor);
        // Four strips around the frame, above, left, right and below; the +1 keeps the frame's
        // right column and bottom row out of the mask.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        paint.setColor(frameColor);
        // Each corner is two bars, cornerLength long and cornerWidth thick, drawn inside the
        // frame.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // The line moves LINE_STEP pixels per draw and jumps back once it nears the bottom: with
        // top 622 and bottom 1297 it is drawn at 622, 628, ... 1288, 1294, then restarts at 622.
        if (lineTop < frame.top || lineTop >= frame.bottom - LINE_STEP) {
            lineTop = frame.top;
        } else {
            lineTop += LINE_STEP;
        }
        canvas.drawRect(frame.left + cornerWidth, lineTop, frame.right - cornerWidth, lineTop + dp(2), paint);

        float textY = frame.bottom + dp(30);
        canvas.drawText(hintText, width / 2f, textY, textPaint);
        if (textClickListener != null) {
            float clickY = textY + dp(36);
            canvas.drawText(clickText, width / 2f, clickY, textPaint);
            // Bounds are measured with the baseline at the origin; the offset centres them on
            // width/2 at baseline clickY, and the negative inset widens the touch target by 12dp
            // on each side.
            textPaint.getTextBounds(clickText, 0, clickText.length(), clickTextBounds);
            clickTextBounds.offset((int) (width / 2f - clickTextBounds.width() / 2f - clickTextBounds.left), (int) clickY);
            clickTextBounds.inset(-dp(12), -dp(12));
        }

        // Invalidates only the frame's area after ANIMATION_DELAY, which keeps the scan line
        // moving while the view is drawn.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (textClickListener == null) {
            return false;
        }
        boolean onText = clickTextBounds.contains((int) event.getX(), (int) event.getY());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming ACTION_DOWN only on the text means the rest of the gesture, ACTION_UP
            // included, arrives only for a press that began there.
            return onText;
        }
        // The click fires only if the finger is also lifted over the text.
        if (event.getAction() == MotionEvent.ACTION_UP && onText) {
            textClickListener.onClick();
            return true;
        }
        return false;
    }

    public interface TextClickListener {
        void onClick();
    }
}
