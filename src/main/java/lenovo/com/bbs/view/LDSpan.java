/*
 * Draws a mention as one image span. getDrawable paints the person's name in bbs_txt_blue at 16sp
 * onto a drawable sized to that text, and the span sits on the baseline. getPerson returns the
 * Person the span was built with.
 */
package lenovo.com.bbs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.util.TypedValue;

import lenovo.com.bbs.R;

/**
 * Shows a mention's "@name " as one blue block, so it is edited as a whole.
 */
public class LDSpan extends DynamicDrawableSpan {
    private final Context context;
    private final Person person;

    public LDSpan(Context context, Person person) {
        super(ALIGN_BASELINE);
        this.context = context;
        this.person = person;
    }

    public Person getPerson() {
        return person;
    }

    @Override
    public Drawable getDrawable() {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.bbs_txt_blue));
        // The 16sp size is fixed; it is not taken from the surrounding text.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        final String text = person.getName();
        Drawable drawable = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                // Bounds run from 0 to descent minus ascent, so bottom minus descent is the text
                // baseline and the glyphs fill the box.
                canvas.drawText(text, 0, getBounds().bottom - paint.descent(), paint);
            }

            @Override
            public void setAlpha(int alpha) {
                paint.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                paint.setColorFilter(colorFilter);
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
        // Width is the measured text width, so the span takes up only the name's space.
        drawable.setBounds(0, 0, (int) paint.measureText(text), (int) (paint.descent() - paint.ascent()));
        return drawable;
    }
}
