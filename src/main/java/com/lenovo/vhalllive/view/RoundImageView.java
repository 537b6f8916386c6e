/*
 * Clips the canvas to a rounded rectangle the size of the view before the image draws, so anything
 * outside the corners is not painted.
 */
package com.lenovo.vhalllive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture is drawn inside rounded corners (the live list's cover).
 */
public class RoundImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final float radius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 6 dp converted to pixels; for example, density 3 gives an 18 px radius.
        radius = 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so a size change is picked up, and reset drops the
        // previous shape first.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
