/*
 * Draws a busy indicator: a fixed 330-degree arc stroked with a five-color sweep gradient, plus a
 * filled dot at the arc's end. An ObjectAnimator spins the whole view through 360 degrees every
 * 1.5 s, so only the view's rotation changes, never the drawn geometry. play() moves the animator
 * between stopped, running and paused through the state field, and stop() ends it. The constructor
 * that takes an AttributeSet starts spinning at once; the Context-only one waits for play(), which
 * builds the animator on first use.
 */
package com.lenovo.smart.retailer.voicetransform;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.lenovo.smart.retailer.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 加载动画圈
 */

public class LoadRing extends View {
    /**
     * Raw pixels, not dp; measure() uses it only when the parent gives no size.
     */
    private static final int DEFAULT_MIN_WIDTH = 120;                   //预设宽度
    private static final float DEFAULT_BORDER_WIDTH = 15;  //预设圆的厚度
    /**
     * Field initializers run after super(context), so getContext() inside dipToPx already works
     * here.
     */
    private int DEFAULT_LITLE_WIDTH = dipToPx(5);  //预设小点

    private float textSize = dipToPx(15);                         //文字大小
    private float BIM_textSize = dipToPx(16);                         //文字大小
    private float Number_textSize = dipToPx(30);                         //文字大小
    private int padding = dipToPx(10);
    /**
     * Inset of the arc's bounding box from the view edge, never below the 15 px stroke width.
     */
    private int marging = (int) Math.max(DEFAULT_BORDER_WIDTH, textSize);

    /**
     * With startAngle this puts the arc end at -75 + 330 = 255 degrees, leaving a 30-degree gap.
     */
    private float currentAngle = 330;
    private float maxCount = 50;//最大圈数
    private float startAngle = -75;//此处根据 UI 设置进行调整

    DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));

    //渐变颜色
    private int[] colors = new int[]{
            getResources().getColor(R.color.colorAccent1), getResources().getColor(R.color.colorAccent2),
            getResources().getColor(R.color.colorAccent3),
            getResources().getColor(R.color.colorAccent4),
            getResources().getColor(R.color.colorAccent5)
    };

    //渐变点
    private float[] positions = new float[colors.length];

    /**
     * Stops on a 0..50 scale; onDraw divides by maxCount and rounds to one decimal, giving 0.0,
     * 0.4, 0.5, 0.6 and 0.7, so the last color fills 0.7 to 1.0.
     */
    private double[] position_line = {0, 18.5, 24, 28, 35};
    //动画
    private ObjectAnimator objectAnimator;

    //工作状态
    private int STATE_STOP = 0;
    private int STATE_START = 1;
    private int STATE_PAUSE = 2;

    private int state;

    private Context context;

    public LoadRing(Context context) {
        super(context);
        this.context = context;
    }

    public LoadRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        startAnim();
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
        // Replaces the value above with one taken from the height alone: a 200 px tall view with a
        // 30 px inset gives radius (200 - 60) / 2 = 70.
        radius = (getHeight() - marging * 2) / 2;
        //画圆弧
        RectF oval;
        oval = new RectF(marging, marging, (marging + 2 * radius), (marging + 2 * radius));

        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setAntiAlias(true);//抗锯齿
        p.setStrokeWidth(DEFAULT_BORDER_WIDTH);
        p.setStrokeCap(Paint.Cap.SQUARE);  //设置笔触为方形

        LinearGradient linearGradient = new LinearGradient(0, 0, getWidth(), getWidth(), colors, positions, Shader.TileMode.MIRROR);

        // Locale.US makes DecimalFormat write a dot, so Float.parseFloat reads the rounded text
        // back on any device locale.
        positions[0] = Float.parseFloat(df.format(position_line[0] / maxCount));
        positions[1] = Float.parseFloat(df.format(position_line[1] / maxCount));
        positions[2] = Float.parseFloat(df.format(position_line[2] / maxCount));
        positions[3] = Float.parseFloat(df.format(position_line[3] / maxCount));
        positions[4] = Float.parseFloat(df.format(position_line[4] / maxCount));

        SweepGradient sweepGradient = null;
        //色彩渐变
        sweepGradient = new SweepGradient(marging + radius, marging + radius, colors, positions);
        Matrix matrix = new Matrix();
        //设置起始角度，270度是中部位置
        matrix.setRotate(270, marging + radius, marging + radius);
        // Unrotated, the gradient's first stop sits at 3 o'clock; turning it 270 degrees clockwise
        // moves it to 12 o'clock.
        sweepGradient.setLocalMatrix(matrix);
        p.setShader(sweepGradient);

        /*
         * 画笔内部圆弧颜色
         * useCenter：是否显示扇形的半径。false 只画圆弧
         */
        canvas.drawArc(oval, startAngle, currentAngle, false, p);
        // Moves the origin to the arc center so the dot can be placed at (radius, 0) on a rotated
        // canvas.
        canvas.translate(marging + radius, marging + radius);
        // The canvas is then rotated by currentAngle - 75 = 255 degrees, equal to startAngle +
        // currentAngle, so the dot drawn at (radius, 0) lands on the arc's end.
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
    }

    /**
     * 初始化动画
     */
    private void startAnim() {

        state = STATE_STOP;

        objectAnimator = ObjectAnimator.ofFloat(this, "rotation", 0, 360);
        objectAnimator.setDuration(1500);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);

        play();
    }

    /**
     * 开始播放
     */
    public void play() {
        // With the Context-only constructor there is no animator yet; startAnim() creates it and
        // calls play() again, which then starts it.
        if (objectAnimator == null) {
            startAnim();
            return;
        }
        /**
         * 只有在还未工作的时候或者之前已经停止的时候再开启动画
         */
        if (state == STATE_STOP) {
            objectAnimator.start();
            state = STATE_START;
            /**
             * 只有在上一次停止位置开始
             */
        } else if (state == STATE_PAUSE) {
            objectAnimator.resume();
            state = STATE_START;
            /**
             * 已经开启了，就停止了吧
             */
        } else if (state == STATE_START) {
            // A second play() while running pauses the spin, so callers toggle with repeated
            // calls.
            objectAnimator.pause();
            state = STATE_PAUSE;
        }
    }

    public void stop() {
        objectAnimator.end();
        state = STATE_STOP;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measure(widthMeasureSpec, true), measure(heightMeasureSpec, false));
    }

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
                // min caps the fallback at the offered size, and an offered size of 0 yields 120
                // px instead.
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
        // Rounds half away from zero: 15 dp at density 1.5 gives 22.5 + 0.5, truncated to 23 px.
        return (int) (dip >= 0 ? (dip * scale + 0.5f) : (dip * scale - 0.5f));
    }
}
