/*
 * Draws a countdown ring: an inner full circle with a six-stop sweep gradient, an outer arc
 * sweeping currentAngle degrees from -75, a remaining-seconds label at the top, a dot at the arc
 * end, and a centred bitmap cycling through four drawable frames. setCurrentCount() turns a count
 * into a target angle and runs a ValueAnimator from the current angle to it over 12 s. Each tick
 * stores the angle and invalidates, so onDraw rebuilds everything from currentAngle. When a draw
 * sees all 12 seconds elapsed it calls onAutoStop() once per setCurrentCount() call, and detaching
 * cancels the animator.
 */
package com.lenovo.smart.retailer.voicetransform;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lenovo.smart.retailer.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 语音输入倒计时进度圈
 */

public class ProgressRing extends View {
    private static final int DEFAULT_MIN_WIDTH = 120;                   //预设宽度
    /**
     * Raw pixel stroke widths: 12 for the progress arc, 15 for the inner full circle.
     */
    private static final float DEFAULT_BORDER_WIDTH = 12;  //预设圆的厚度
    private static final float DEFAULT_BORDER_WIDTH_FULL = 15;
    private int DEFAULT_LITLE_WIDTH = dipToPx(5);  //预设小点

    private float textSize = dipToPx(14);                         //文字大小
    private int padding = dipToPx(10);
    /**
     * Inset of the arc's box from the view edge, never below the 12 px stroke.
     */
    private int marging = (int) Math.max(DEFAULT_BORDER_WIDTH, textSize);

    /**
     * Arc sweep in degrees, 0 to 330, written only by the animator's update listener and read by
     * every draw.
     */
    private float currentAngle = 0;
    private float maxCount = 50;//最大圈数
    private float startAngle = -75;//此处根据 UI 设置进行调整
    private float lastAngle = 255;//上一次的角度

    /**
     * Animation length in ms, matching the 12 seconds the label counts down.
     */
    private int aniSpeed = 12000;

    DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
    private ProgressListener listener;
    /**
     * Keeps later draws at 330 degrees from firing onAutoStop() again; setCurrentCount() clears
     * it.
     */
    private boolean autoStopNotified = false;

    //渐变颜色
    private int[] colors = new int[]{
            getResources().getColor(R.color.colorAccent1),
            getResources().getColor(R.color.colorAccent2),
            getResources().getColor(R.color.colorAccent3),
            getResources().getColor(R.color.colorAccent4),
            getResources().getColor(R.color.colorAccent5)
    };

    //渐变颜色
    private int[] colors_full = new int[]{
            getResources().getColor(R.color.colorAccent3),
            getResources().getColor(R.color.colorAccent3),
            getResources().getColor(R.color.colorAccent2),
            getResources().getColor(R.color.colorAccent2),
            getResources().getColor(R.color.colorAccent2),
            getResources().getColor(R.color.colorAccent3)
    };

    //渐变点
    private float[] positions = new float[colors.length];
    private float[] positions_full = new float[colors_full.length];

    /**
     * Divided by maxCount and rounded to one decimal in onDraw: the inner circle gets 0.0, 0.4,
     * 0.5, 0.6, 0.7 and 0.8 (42 / 50 = 0.84), the arc the first five.
     */
    private double[] position_line = {0, 18.5, 24, 28, 35};
    //整圈的渐变点
    private double[] position_line_full = {0, 18.5, 24, 28, 35, 42};

    /**
     * 0 means no frame shown yet, which forces the first advance in chooseUpdateBit().
     */
    private long lastUpdateTime = 0;
    private int updateCount = 0;
    private final int UPDATE_ANIMATE_1 = R.drawable.audio_input_animate_1;
    private final int UPDATE_ANIMATE_2 = R.drawable.audio_input_animate_2;
    private final int UPDATE_ANIMATE_3 = R.drawable.audio_input_animate_3;
    private final int UPDATE_ANIMATE_4 = R.drawable.audio_input_animate_4;

    private ValueAnimator progressAnimator;

    private Context context;

    public ProgressRing(Context context) {
        super(context);
        this.context = context;
    }

    public ProgressRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //计算半径
        int radius = Math.min(getHeight() / 2, getWidth() / 2);

        //处理背景
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.colordefault));
        paint.setStrokeCap(Paint.Cap.SQUARE);
        // Uses the shorter side minus both insets: a 240 × 300 px view with a 28 px inset gives
        // radius (240 - 56) / 2 = 92.
        radius = (Math.min(getHeight(), getWidth()) - marging * 2) / 2;
        //画圆弧
        RectF oval;
        oval = new RectF(marging, marging, (marging + 2 * radius), (marging + 2 * radius));
        RectF oval_full;
        // Shrunk by 48 raw pixels on every side, so the full circle sits inside the progress arc
        // at radius - 48.
        oval_full = new RectF(marging + 48, marging + 48, (marging + 2 * radius) - 48, (marging + 2 * radius) - 48);

        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);//抗锯齿
        paint.setStrokeWidth(DEFAULT_BORDER_WIDTH_FULL);

        LinearGradient linearGradient_full = new LinearGradient(0, 0, getWidth(), getWidth(), colors_full, positions_full, Shader.TileMode.MIRROR);

        positions_full[0] = Float.parseFloat(df.format(position_line_full[0] / maxCount));
        positions_full[1] = Float.parseFloat(df.format(position_line_full[1] / maxCount));
        positions_full[2] = Float.parseFloat(df.format(position_line_full[2] / maxCount));
        positions_full[3] = Float.parseFloat(df.format(position_line_full[3] / maxCount));
        positions_full[4] = Float.parseFloat(df.format(position_line_full[4] / maxCount));
        positions_full[5] = Float.parseFloat(df.format(position_line_full[5] / maxCount));

        /*
         * 画笔内部圆弧颜色
         * useCenter：是否显示扇形的半径。false 只画圆弧
         */
        SweepGradient sweepGradient_full = null;
        //色彩渐变
        sweepGradient_full = new SweepGradient(marging + radius, marging + radius, colors_full, positions_full);

        // This gradient gets no rotation matrix, so its first stop stays at 3 o'clock, unlike the
        // arc's.
        paint.setShader(sweepGradient_full);

        canvas.drawArc(oval_full, 0, 360, false, paint);

        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setAntiAlias(true);//抗锯齿
        p.setStrokeWidth(DEFAULT_BORDER_WIDTH);
        p.setStrokeCap(Paint.Cap.SQUARE);  //设置笔触为方形

        LinearGradient linearGradient = new LinearGradient(0, 0, getWidth(), getWidth(), colors, positions, Shader.TileMode.MIRROR);

        positions[0] = Float.parseFloat(df.format(position_line[0] / maxCount));
        positions[1] = Float.parseFloat(df.format(position_line[1] / maxCount));
        positions[2] = Float.parseFloat(df.format(position_line[2] / maxCount));
        positions[3] = Float.parseFloat(df.format(position_line[3] / maxCount));
        positions[4] = Float.parseFloat(df.format(position_line[4] / maxCount));

        SweepGradient sweepGradient = null;
        //色彩渐变
        sweepGradient = new SweepGradient(marging + radius, marging + radius, colors, positions);
        // Rotates the gradient 270 degrees about the arc center.
        Matrix matrix = new Matrix();
        //设置起始角度，270度是中部位置
        matrix.setRotate(270, marging + radius, marging + radius);
        sweepGradient.setLocalMatrix(matrix);
        p.setShader(sweepGradient);

        /*
         * 画笔内部圆弧颜色
         * useCenter：是否显示扇形的半径。false 只画圆弧
         */

        canvas.drawArc(oval, startAngle, currentAngle, false, p);

        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#4A4A4A"));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        Rect bounds = new Rect();
        // Only the first character, the digit 1, is measured; its height places the label baseline
        // at marging + height / 2, near the top edge.
        textPaint.getTextBounds("1S", 0, 1, bounds);
        int height = bounds.height();

        //已经过的秒数，满圈为 12 秒
        int animatedValue = (int) (currentAngle / 330f * 12);
        // Elapsed seconds = (int)(angle / 330 × 12), so 165 degrees gives 6. It reaches 12 only at
        // the final 330. The listener is notified once per countdown.
        if ((animatedValue - 12) == 0 && listener != null && !autoStopNotified) {
            autoStopNotified = true;
            listener.onAutoStop();
        }

        // Shows remaining seconds: 12S at 0 degrees, 6S at 165, 0S at 330, centred horizontally by
        // Align.CENTER.
        String content = Math.abs(animatedValue - 12) + "S";
        canvas.drawText(content, getWidth() / 2, marging + height / 2, textPaint);

        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        // At the arc centre the canvas is rotated by currentAngle - 75, equal to startAngle +
        // currentAngle, so the dot tracks the arc end; at 165 degrees it sits at 90, straight
        // down.
        canvas.translate(marging + radius, marging + radius);
        Paint mPaint_littleCircle = new Paint();
        mPaint_littleCircle.setStyle(Paint.Style.FILL);
        mPaint_littleCircle.setAntiAlias(true);
        mPaint_littleCircle.setColor(ContextCompat.getColor(context, R.color.colorAccent5));

        //在画圆之前先将画布进行旋转，count角度是一直变化的
        canvas.rotate(currentAngle - 75);
        //绘制小圆点
        canvas.drawCircle(radius, 0, DEFAULT_LITLE_WIDTH, mPaint_littleCircle);
        //将旋转的画布给转回来，只是为了画小圆点
        canvas.rotate(-(currentAngle - 75));
        //此处将画布平移回原来的位置
        canvas.translate(-(marging + radius), -(marging + radius));

        // The translation has been undone, so the frame is centred in view coordinates: a 60 px
        // wide bitmap in a 240 px wide view starts at x = 90.
        Bitmap frameBitmap = chooseUpdateBit();
        int width = frameBitmap.getWidth();
        int frameHeight = frameBitmap.getHeight();

        Rect rectSrc = new Rect(0, 0, width, frameHeight);

        int bitX = (getWidth() - width) / 2;
        int bitY = (getHeight() - frameHeight) / 2;
        Rect rectDst = new Rect(bitX, bitY, bitX + width, bitY + frameHeight);
        canvas.drawBitmap(frameBitmap, rectSrc, rectDst, new Paint());
    }

    /**
     * The counter advances only on the first call or when more than 200 ms have passed since the
     * last advance, so frames change fewer than five times a second however often the view
     * redraws, and only while something triggers draws.
     */
    private Bitmap chooseUpdateBit() {
        int resId = UPDATE_ANIMATE_1;
        if (0 == lastUpdateTime || (System.currentTimeMillis() - lastUpdateTime) > 200) {
            updateCount++;
            lastUpdateTime = System.currentTimeMillis();
        }

        // Counts 1, 2 and 3 pick frames 1 to 3 and multiples of 4 pick frame 4, so the first draw,
        // count 1, shows frame 1.
        switch (updateCount % 4) {
            case 0:
                resId = UPDATE_ANIMATE_4;
                break;
            case 1:
                resId = UPDATE_ANIMATE_1;
                break;
            case 2:
                resId = UPDATE_ANIMATE_2;
                break;
            case 3:
                resId = UPDATE_ANIMATE_3;
                break;

        }
        Log.d("ProgressRing", "resId:" + resId);
        // Decoded from resources on every draw, sampled down toward 60 × 48 px.
        return decodeBitmapFromResource(getResources(), resId, 60, 48);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measure(widthMeasureSpec, true), measure(heightMeasureSpec, false));
    }

    /**
     * Any constrained mode takes the offered size; UNSPECIFIED falls back to 120 px, as does an
     * offered size of 0.
     */
    private int measure(int origin, boolean isWidth) {
        int result;
        int specSize = MeasureSpec.getSize(origin);
        int specMode = MeasureSpec.getMode(origin);

        switch (specMode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                result = Math.min(DEFAULT_MIN_WIDTH, specSize);
                if (result == 0) {
                    result = DEFAULT_MIN_WIDTH;
                }
                break;
        }

        return result;
    }

    /**
     * dp转为px
     *
     * @param dip
     * @return 四舍五入
     */
    private int dipToPx(float dip) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip >= 0 ? (dip * scale + 0.5f) : (dip * scale - 0.5f));
    }

    /**
     * 设置当前的总数
     *
     * @param currentCount
     */
    public void setCurrentCount(float currentCount, ProgressListener l) {
        // The flag is cleared so the next full sweep notifies the new listener. The count is
        // divided by maxCount, rounded to one decimal and capped at 1: 50 gives 330 degrees, 37
        // gives 0.74, rounded to 0.7 and so 231 degrees, and 80 caps at 330.
        listener = l;
        autoStopNotified = false;
        float mult = Float.parseFloat(df.format(currentCount / maxCount));
        mult = mult > 1 ? 1 : mult;
        float angle = (360f - 30f) * mult;

        // Starts from wherever the arc is now, so a call mid-run continues from the current angle
        // rather than jumping back to 0.
        lastAngle = currentAngle;
        setAnimation(lastAngle, angle, aniSpeed);
    }

    /**
     * 开启一个动画，让上一次的数值到这一次数值之间重绘
     *
     * @param last
     * @param current
     */
    private void setAnimation(float last, float current, int length) {
        // Stops two animators writing currentAngle at once.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // No interpolator is set, so ValueAnimator's default accelerate-decelerate easing applies
        // and the seconds label does not tick at an even pace.
        progressAnimator = ValueAnimator.ofFloat(last, current);
        progressAnimator.setDuration(length);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops update callbacks from changing currentAngle and invalidating a view no longer
        // attached.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public interface ProgressListener {
        void onAutoStop();
    }

    private Bitmap decodeBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        // 首先，将BitmapFactory.Options的inJustDecodeBounds参数设置为true，读取图片的长宽
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight, allocating no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // 计算inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 读取图片内容
        options.inJustDecodeBounds = false;
        // inJustDecodeBounds must be false again here, or this decode returns no bitmap.
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * 通过这个方法计算出需要压缩的大小，也就是inSampleSize的值
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 获取原图的宽高
        int width = options.outWidth;
        int height = options.outHeight;
        // Always a power of 2, and stays 1 when the halved source is too small: a 100 × 80 source
        // against 60 × 48 gets halves 50 and 40, and 40 ≥ 48 fails at once.
        int inSampleSize = 1;

        // 计算宽高和需要显示的宽高的像素比，进行缩放
        if (height > reqHeight || width > reqWidth) {

            int halfHeight = height / 2;
            int halfWidth = width / 2;

            // Doubles while the halved sizes still meet the request. For a 240 × 192 source,
            // halves 120 and 96 give a factor of 4, and the next check, 24 ≥ 48, fails.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
