/*
 * EditText that, while its text is empty, draws an icon followed by a fixed hint word, centered in
 * the view. The constructor reads icon size, text color and text size from the searchedit
 * attributes, then builds the Paint that uses them. The icon drawable is loaded and sized on
 * attach and dropped on detach. onDraw paints the hint on top of the normal EditText drawing.
 */
package lenovo.com.bbs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import lenovo.com.bbs.R;

public class SearchView extends AppCompatEditText {
    private Drawable mDrawable;
    private Paint paint;
    private float searchSize = 0;
    private int textColor;
    private float textSize = 0;

    public SearchView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        // Overwritten by InitResource, which supplies its own default color.
        this.textColor = Color.BLACK;
        InitResource(paramContext, paramAttributeSet);
        InitPaint();
    }

    private void InitResource(Context paramContext, AttributeSet paramAttributeSet) {
        TypedArray typedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.searchedit);
        float density = paramContext.getResources().getDisplayMetrics().density;
        // Size defaults are pixels converted from dp with +0.5 rounding. At density 2 the icon
        // default is 36.5, which is cut to 36 when used as the drawable bounds.
        this.searchSize = typedArray.getDimension(R.styleable.searchedit_imagewidth, 18.0F * density + 0.5F);
        this.textColor = typedArray.getColor(R.styleable.searchedit_textColor, -8092540);
        this.textSize = typedArray.getDimension(R.styleable.searchedit_textSize, density * 14.0F + 0.5F);
        typedArray.recycle();
    }

    private void InitPaint() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(this.textColor);
        this.paint.setTextSize(this.textSize);
    }

    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        DrawSearchIcon(paramCanvas);
    }

    private void DrawSearchIcon(Canvas paramCanvas) {
        if (getText().toString().length() == 0) {
            float hintWidth = this.paint.measureText("搜索");
            float lineHeight = getFontLeading(this.paint);
            // Centers the icon, an 8px gap and the hint as one block: width 400, icon 36 and hint
            // 56 give (400 - 36 - 56 - 8) / 2 = 150. offsetY centers the icon alone, so height 100
            // gives 32.
            float offsetX = (getWidth() - this.searchSize - hintWidth - 8.0F) / 2.0F;
            float offsetY = (getHeight() - this.searchSize) / 2.0F;
            paramCanvas.save();
            // Scroll offsets are added because the canvas uses scrolled coordinates, which keeps
            // the hint in the visible area.
            paramCanvas.translate(getScrollX() + offsetX, getScrollY() + offsetY);
            if (this.mDrawable != null) {
                this.mDrawable.draw(paramCanvas);
            }
            // The y value subtracts offsetY because the canvas is already translated down by offsetY.
            paramCanvas.drawText("搜索", getScrollX() + this.searchSize + 8.0F, getScrollY() + (getHeight() - (getHeight() - lineHeight) / 2.0F) - this.paint.getFontMetrics().bottom - offsetY, this.paint);
            paramCanvas.restore();
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loads the icon only once per attach. A failed lookup leaves mDrawable null, and
        // DrawSearchIcon then skips the icon but still draws the text.
        if (this.mDrawable == null) {
            try {
                this.mDrawable = getContext().getResources().getDrawable(R.drawable.icon_at);
                this.mDrawable.setBounds(0, 0, (int) this.searchSize, (int) this.searchSize);
            } catch (Exception ignored) {

            }
        }
    }

    protected void onDetachedFromWindow() {
        if (this.mDrawable != null) {
            // Clears the callback before dropping the reference so the drawable keeps no link to
            // this view. The next attach loads it again.
            this.mDrawable.setCallback(null);
            this.mDrawable = null;
        }
        super.onDetachedFromWindow();
    }

    public float getFontLeading(Paint paramPaint) {
        Paint.FontMetrics localFontMetrics = paramPaint.getFontMetrics();
        // Returns the full font height. top lies above the baseline and is negative, so top -20
        // and bottom 5 give 25.
        return localFontMetrics.bottom - localFontMetrics.top;
    }
}
