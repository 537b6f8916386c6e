/*
 * Draws a horizontal step tracker: a track line with one circle per step, a title above each
 * circle, and colored circles and a line up to the current step. Sizes and colors come from
 * FlowViewHorizontal attributes. onMeasure turns the exact width and paddings into circle spacing
 * and positions. onDraw paints the background, then the titles with the progress line, then the
 * progress circles, so later layers cover earlier ones. Callers set titles and the finished and
 * rejected flags, then call setProgress, which is the only setter that triggers relayout and
 * redraw.
 */
package lenovo.com.invoice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;
import java.util.Map;

import lenovo.com.invoice.R;

/**
 * 水平步骤进度条
 */

public class StepHorizontalView extends View {

    private Paint bgPaint;
    private Paint proPaint;
    private Paint proPaint1;
    private Paint proPaint_reject;
    // View的宽高
    private int bgWidth;
    private int bgHeight;

    // 最大步数
    private int maxStep;
    // 当前所处步数
    private int proStep;
    private int interval;
    private float bgRadius;
    private float proRadius;

    //进度条画笔宽度
    private int lineBgWidth;
    private int lineProWidth;

    //进度条颜色
    private int bgColor;
    private int proColor;
    private int thisProColor;

    //文字大小，距离
    private int textSize;
    private int textPadding;

    private float bgCenterY;
    private float startX;
    private float startLine;
    private float stopX;
    private float stopLine;

    private List<String> titles;

    private Map<String,Integer> map;

    private boolean isOver;//是否全部完成

    /**
     * When set, the current step's circle and title use the red reject paint instead of proPaint1.
     */
    private boolean reject;

    public StepHorizontalView(Context context) {
        this(context, null);
    }

    public StepHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowViewHorizontal);
        bgRadius = typedArray.getDimension(R.styleable.FlowViewHorizontal_h_bg_radius, 10);
        proRadius = typedArray.getDimension(R.styleable.FlowViewHorizontal_h_pro_radius, 8);
        lineBgWidth = (int) typedArray.getDimension(R.styleable.FlowViewHorizontal_h_bg_width, 3);
        bgColor = typedArray.getColor(R.styleable.FlowViewHorizontal_h_bg_color, Color.parseColor("#cccccc"));
        lineProWidth = (int) typedArray.getDimension(R.styleable.FlowViewHorizontal_h_pro_width, 2);
        proColor = typedArray.getColor(R.styleable.FlowViewHorizontal_h_pro_color, Color.parseColor("#EF5350"));

        textPadding = (int) typedArray.getDimension(R.styleable.FlowViewHorizontal_h_text_padding, 20);
        maxStep = typedArray.getInt(R.styleable.FlowViewHorizontal_h_max_step, 6);
        textSize = (int) typedArray.getDimension(R.styleable.FlowViewHorizontal_h_textsize, 12);
        proStep = typedArray.getInt(R.styleable.FlowViewHorizontal_h_pro_step, 1);
        thisProColor = typedArray.getInt(R.styleable.FlowViewHorizontal_h_this_pro_color,Color.GREEN);
        // Recycled only after all reads; initView then builds the paints from the values just
        // read, so it must run after this block.
        typedArray.recycle();

        initView();

    }

    private void initView() {
        // 正常背景
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(bgColor);
        bgPaint.setStrokeWidth(lineBgWidth);
        bgPaint.setTextSize(textSize);
        bgPaint.setTextAlign(Paint.Align.CENTER);
        // 已完成进度
        proPaint = new Paint();
        proPaint.setAntiAlias(true);
        proPaint.setStyle(Paint.Style.FILL);
        proPaint.setColor(proColor);
        proPaint.setStrokeWidth(lineProWidth);
        proPaint.setTextSize(textSize);
        proPaint.setTextAlign(Paint.Align.CENTER);

        // 正在进行中进度
        proPaint1 = new Paint();
        proPaint1.setAntiAlias(true);
        proPaint1.setStyle(Paint.Style.FILL);
        proPaint1.setColor(thisProColor);
        proPaint1.setStrokeWidth(lineProWidth);
        proPaint1.setTextSize(textSize);
        proPaint1.setTextAlign(Paint.Align.CENTER);

        // 驳回
        proPaint_reject = new Paint();
        proPaint_reject.setAntiAlias(true);
        proPaint_reject.setStyle(Paint.Style.FILL);
        proPaint_reject.setColor(Color.RED);
        proPaint_reject.setStrokeWidth(lineProWidth);
        proPaint_reject.setTextSize(textSize);
        proPaint_reject.setTextAlign(Paint.Align.CENTER);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int mode_width = MeasureSpec.getMode(widthMeasureSpec);
        int mode_height = MeasureSpec.getMode(heightMeasureSpec);
        int value_width = MeasureSpec.getSize(widthMeasureSpec);
        int value_height = MeasureSpec.getSize(heightMeasureSpec);

        // Only EXACTLY specs update bgWidth and bgHeight; otherwise they keep their previous
        // value, 0 on the first pass, and the spacing below is computed from that.
        if (mode_width == MeasureSpec.EXACTLY) {
            bgWidth = value_width;
        }
        if (mode_height == MeasureSpec.EXACTLY) {
            bgHeight = value_height;
        }

        // Spreads maxStep circles so the first and last fit inside the paddings: width 500,
        // bgRadius 10, no padding and 6 steps give (500 - 20) / 5 = 96, so centers fall at 10,
        // 106, ..., 490.
        interval = (int) ((bgWidth - bgRadius * 2 - getPaddingRight() - getPaddingLeft()) / (maxStep - 1));
        // The track ends at the full measured width; startLine is never assigned, so the track
        // starts at x 0.
        stopLine = bgWidth;
        startX = getPaddingLeft() + bgRadius;
        stopX = stopLine + bgRadius;
        // Title baselines sit at bgCenterY + textSize and the track at bgCenterY + textPadding +
        // the larger radius; with top padding 0 and the defaults, that is y 22 for text and y 40
        // for the track.
        bgCenterY = getPaddingTop() + bgRadius;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background track goes first, so the progress line drawn in drawText and the circles
        // from drawProgress cover it.
        drawBg(canvas);
        drawText(canvas);
        drawProgress(canvas);
    }

    private void drawText(Canvas canvas) {//绘制文字
        for (int i = 0; i < maxStep; i++) {
            // Indexes below proStep are reached; the last of them, i == proStep - 1, is the
            // current step and gets the in-progress or reject paint unless isOver is set.
            if (i < proStep) {//代表处于当前位置之前的所有文字
                if (titles != null && i < titles.size()) {
                    if( proStep == i+1 && !isOver){
                        Paint mPaint = proPaint1;
                        if(reject){
                            mPaint = proPaint_reject;
                        }
                        canvas.drawText(titles.get(i), startX + interval * (i), bgCenterY + textSize, mPaint);
                    }else{
                        canvas.drawText(titles.get(i), startX + interval * (i), bgCenterY + textSize, proPaint);
                    }

                    // Redrawn for each reached step from startLine to that step's center, so the
                    // last pass leaves the line ending at the current step; it is drawn only where
                    // a title exists, so without titles no progress line appears.
                    canvas.drawLine(startLine, bgCenterY + textPadding + (bgRadius < proRadius ? proRadius : bgRadius), startX + interval * (i), bgCenterY + textPadding + (bgRadius < proRadius ? proRadius : bgRadius), proPaint);
                }
            } else {
                // Steps not yet reached show their title in the background color; a null entry is
                // skipped.
                if (titles != null && i < titles.size()) {

                    String msg = titles.get(i);
                    if(msg != null){
                        canvas.drawText(titles.get(i), startX + interval * (i), bgCenterY + textSize, bgPaint);
                    }


                }
            }
        }
        //画结束线段
        if (isOver){
            // When finished, the progress line covers the whole track, whatever proStep is.
            canvas.drawLine(startLine, bgCenterY + textPadding + (bgRadius < proRadius ? proRadius : bgRadius), stopLine, bgCenterY + textPadding + (bgRadius < proRadius ? proRadius : bgRadius), proPaint);
        }
    }

    private void drawBg(Canvas canvas) {//绘制进度条背景

        canvas.drawLine(startLine, bgCenterY + textPadding + (bgRadius < proRadius ? proRadius : bgRadius), stopLine, bgCenterY + textPadding + (bgRadius < proRadius ? proRadius : bgRadius), bgPaint);
        for (int i = 0; i < maxStep; i++) {
            // Background circles use bgRadius, and the progress circles drawn later use proRadius,
            // so with the defaults of 10 and 8 a 2 pixel rim of bgColor stays visible.
            canvas.drawCircle(startX + interval * (i), bgCenterY + textPadding + (bgRadius < proRadius ? proRadius : bgRadius), bgRadius, bgPaint);
        }
    }

    private void drawProgress(Canvas canvas) {//绘制进度条

        // One filled circle per reached step: proStep 0 draws none, and a proStep above maxStep
        // places circles past the last background circle.
        for (int j = 0; j < proStep; j++) {

            if(proStep == j+1 && !isOver){
                Paint mPaint = proPaint1;
                if(reject){
                    mPaint = proPaint_reject;
                }

                canvas.drawCircle(startX + (j) * interval, bgCenterY + textPadding + (bgRadius < proRadius ? proRadius : bgRadius), proRadius, mPaint);
            }else{
                canvas.drawCircle(startX + (j) * interval, bgCenterY + textPadding + (bgRadius < proRadius ? proRadius : bgRadius), proRadius, proPaint);
            }

        }
    }

    /**
     * Redraws with the new counts. The relayout it asks for recomputes the spacing in onMeasure.
     */
    public void setProgress(int step, int total) {
        this.proStep = step;
        this.maxStep = total;
        requestLayout();
        invalidate();
    }

    public void setTitles(List<String> list) {
        titles = list;
    }

    /**
     * Like setTitles and setReject, this only stores the value; it shows on the next draw, such as
     * the one setProgress triggers.
     */
    public void setOver(boolean isOver) { this.isOver = isOver; }

    public void setReject(boolean reject) { this.reject = reject; }

}
