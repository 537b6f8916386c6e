package com.lenovo.smart.retailer.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Watermark over a page: the view's text is drawn tilted and repeated across its whole area.
 */
public class WaterMarkText extends AppCompatTextView {

    private static final float DEGREES = -30f;

    public WaterMarkText(Context context) {
        super(context);
    }

    public WaterMarkText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaterMarkText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        if (text == null || text.length() == 0) {
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        String mark = text.toString();
        float textWidth = paint.measureText(mark);
        float stepX = textWidth + getTextSize() * 4;
        float stepY = getTextSize() * 6;
        int width = getWidth();
        int height = getHeight();
        canvas.save();
        canvas.rotate(DEGREES, width / 2f, height / 2f);
        // The rotated grid must cover the corners too, so it reaches one diagonal beyond each side.
        int diagonal = (int) Math.sqrt(width * width + height * height);
        for (float y = -diagonal; y < height + diagonal; y += stepY) {
            for (float x = -diagonal; x < width + diagonal; x += stepX) {
                canvas.drawText(mark, x, y, paint);
            }
        }
        canvas.restore();
    }
}
