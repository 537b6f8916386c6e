/*
 * A hold-to-talk voice input control: a long press starts recording, and lifting the finger, a
 * touch cancel or a vertical drag beyond 160 px ends it. While recording, the icon and label turn
 * blue; when recording ends they go back to gray and the idle text. The `recording` flag lets each
 * session end only once, even though several touch paths call `endAudioRecord`. The host hears
 * about it through `AudioRecordListener`. `autoStopInput` resets the view without calling
 * `endRecord`.
 */
package com.lenovo.smart.retailer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lenovo.smart.retailer.R;

public class AudioInputLinearLayout extends LinearLayout {

    private ImageView ivAudioImg;
    private TextView tvAudioText;
    private AudioRecordListener audioRecordListener;
    private Context context;
    private ImageView audioImgAnimate;
    /**
     * Set to 1 by the long press and back to 0 when the touch ends, so a second long-press event
     * during one hold does not call `startAudioRecord` again.
     */
    private int isLongClick = 0;
    /**
     * One drawable instance is re-tinted and set on the icon at each state change instead of
     * loading a new one.
     */
    Drawable originBitmapDrawable;

    //是否正在录音
    private boolean recording = false;

    public AudioInputLinearLayout(Context context) {
        this(context, null);
    }

    public AudioInputLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    private void init(final Context context) {
        // The layout is inflated without a parent, so its size comes from the
        // MATCH_PARENT/WRAP_CONTENT params given to `addView` below.
        View view = View.inflate(context, R.layout.view_audio_input_linearlayout, null);
        ivAudioImg = (ImageView) view.findViewById(R.id.iv_audio_icon);
        tvAudioText = (TextView) view.findViewById(R.id.tv_audio_text);

        originBitmapDrawable = ContextCompat.getDrawable(context, R.drawable.ic_audio_yuyin);

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);


        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (isLongClick == 0) {
                    isLongClick = 1;
                    startAudioRecord(context);
                }
                // Returning false leaves the long press unconsumed, so the framework can still
                // deliver a click on release; the click handler acts only if `isLongClick` is
                // still 1.
                return false;
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLongClick == 1) {
                    isLongClick = 0;
                    endAudioRecord(context, false);
                }
            }
        });

        // 松开、取消或上下滑动超过阈值时结束录音
        setOnTouchListener(new OnTouchListener() {
            // The Y position at ACTION_DOWN, kept in the listener so that later MOVE events can
            // measure the drag from it.
            float indexY = 0.0f;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:      //--按下
                        indexY = event.getY();

                        break;

                    case MotionEvent.ACTION_UP:       //--松开
                    case MotionEvent.ACTION_CANCEL: {   // 取消
                        // Release or cancel passes `isAutoStop` false, so the listener's
                        // `endRecord` fires if a recording was running.
                        isLongClick = 0;
                        endAudioRecord(context, false);
                    }
                    break;

                    case MotionEvent.ACTION_MOVE: {
                        // For example, down at y=300 and a move to y=100 gives -200, which ends
                        // recording; a move to y=420 gives 120, and recording continues.
                        float distance = event.getY() - indexY;
                        if (distance < -160.0f || distance > 160.0f) {
                            isLongClick = 0;
                            endAudioRecord(context, false);
                        }
                    }
                    break;

                    default:
                        break;
                }

                // Returning false lets the view's own touch handling run as well, and that
                // handling is what detects the long press and the click.
                return false;
            }
        });
    }

    /**
     * 开始录制
     */
    private void startAudioRecord(Context context) {
        // The flag is set before the listener is notified, so `isRecording()` already returns true
        // inside `startRecord`.
        recording = true;
        DrawableCompat.setTint(originBitmapDrawable, ContextCompat.getColor(context, R.color.home_blue_color));
        ivAudioImg.setImageDrawable(originBitmapDrawable);
        tvAudioText.setText(R.string.voice_input_progressing);
        tvAudioText.setTextColor(ContextCompat.getColor(context, R.color.home_blue_color));
        if (audioRecordListener != null) {
            audioRecordListener.startRecord();
        }
    }

    /**
     * 结束录制
     * @param isAutoStop 是否自动停止（为true时不回调endRecord）
     */
    private void endAudioRecord(Context context, boolean isAutoStop) {
        // Up, cancel, move, click and `autoStopInput` can all reach this method; only the first
        // call while recording resets the UI and calls back.
        if (!recording) {
            return;
        }

        recording = false;
        DrawableCompat.setTint(originBitmapDrawable, ContextCompat.getColor(context, R.color.customer_available_list_text));
        ivAudioImg.setImageDrawable(originBitmapDrawable);
        tvAudioText.setText(R.string.long_press_voice_input);
        tvAudioText.setTextColor(ContextCompat.getColor(context, R.color.customer_available_list_text));

        // An automatic stop means the host ended the recording itself, so `endRecord` is not
        // reported back to it.
        if (audioRecordListener != null && !isAutoStop) {
            audioRecordListener.endRecord();
        }
    }

    /**
     * 自动停止录音
     */
    public void autoStopInput() {
        if (context != null) {
            endAudioRecord(context, true);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * This changes only the flag, not the icon or text; after setting it to false, the next
     * `endAudioRecord` returns early and leaves the recording look in place.
     */
    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setAudioRecordListener(AudioRecordListener audioRecordListener) {
        this.audioRecordListener = audioRecordListener;
    }

    public interface AudioRecordListener {
        void startRecord();
        void endRecord();
    }
}
