/*
 * Wraps the voice SDK's recognizer and the voice input popup behind one shared instance.
 * startVoiceTransform() creates a recognizer and forwards each result to the caller; stop() and
 * destory() act on the most recent one. showVoiceInputPop() shows a 120 dp popup and dims the host
 * Activity's window while it is open. It either runs the 12 s countdown ring, swapping to the
 * spinning load ring and telling the caller when time is up, or shows the load ring from the
 * start.
 */
package com.lenovo.smart.retailer.voicetransform;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.belnevex.common.CallbackSTH;
import com.belnevex.voice.VoiceWithoutDetectTransform;
import com.belnevex.voice.bean.VoiceResult;
import com.lenovo.smart.retailer.R;

/**
 * 语音输入弹窗工具类
 */

public class VoiceTransformUtils {
    private VoiceInputListener listener;
    private VoiceWithoutDetectTransform transform;

    private static VoiceTransformUtils voiceTransformUtils;

    private VoiceTransformUtils() {
    }

    /**
     * Created on first call and returned unchanged afterwards.
     */
    public static VoiceTransformUtils getInstance() {
        if (voiceTransformUtils == null) {
            voiceTransformUtils = new VoiceTransformUtils();
        }
        return voiceTransformUtils;
    }

    /**
     * Releases the voice SDK's VAD; the next start builds it anew.
     */
    public void destory() {
        if (transform != null) {
            // The field is cleared before the release call, so a later stop() finds null and does
            // nothing.
            VoiceWithoutDetectTransform done = transform;
            transform = null;
            done.destory();
        }
    }

    /**
     * Records until stop (the popup's 12 s run or the user's release); interim and final results
     * come to callBack on this thread.
     */
    public void startVoiceTransform(VoiceTransformCallBack callBack) {
        // Each call replaces transform, so stop() and destory() reach only the latest instance.
        transform = VoiceWithoutDetectTransform.init();
        transform.execute(new CallbackSTH<VoiceResult>() {
            @Override
            public void onReturn(VoiceResult voiceResult) {
                if (callBack != null) {
                    callBack.onVoiceTransformReturn(voiceResult);
                }
            }
        });
    }

    public void stop() {
        if (transform != null) {
            transform.stop();
        }
    }

    public interface VoiceTransformCallBack {
        void onVoiceTransformReturn(VoiceResult voiceResult);
    }

    public PopupWindow showVoiceInputPop(Context context, View parentView, VoiceInputListener l, boolean auto) {
        listener = l;
        // The layout must contain progress_ring and load_ring; both are used without null checks.
        View rootView = View.inflate(context, R.layout.pop_voice_input_and_transform, null);
        PopupWindow pop;
        int popwidth = dipToPx(120, context);
        int popheight = dipToPx(120, context);

        final ProgressRing progressRing = rootView.findViewById(R.id.progress_ring);
        final LoadRing loadRing = rootView.findViewById(R.id.load_ring);

        // Without auto no countdown runs, and the load ring, which starts spinning when inflated,
        // is shown instead.
        if (!auto) {
            progressRing.setVisibility(View.GONE);
            loadRing.setVisibility(View.VISIBLE);
        }

        pop = new PopupWindow(rootView, popwidth, popheight, true);

        ColorDrawable dw = new ColorDrawable(0x66000000);
        pop.setBackgroundDrawable(null);
        // Dims the whole Activity window to 0.8 opacity; the dismiss listener restores 1.0.
        setBackgroundAlpha(context, 0.8f);
        //设置为半透明后，设置显示位置
        int h = dipToPx(150, context);
        pop.showAtLocation(parentView, Gravity.CENTER, 0, -h);
        if (auto) {
            // 50 equals the ring's maxCount, so the arc runs to its full 330 degrees over 12 s
            // before onAutoStop fires.
            progressRing.setCurrentCount(50, new ProgressRing.ProgressListener() {
                @Override
                public void onAutoStop() {
                    progressRing.setVisibility(View.GONE);
                    loadRing.setVisibility(View.VISIBLE);
                    if (l != null) {
                        l.onAutoStopInput();
                    }
                }
            });
        }

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(context, 1.0f);
            }
        });
        return pop;
    }

    /**
     * 压暗背景
     *
     * @param a
     */
    public void setBackgroundAlpha(Context ctx, float a) {
        // ctx must be an Activity; any other Context fails this cast with ClassCastException.
        Activity activity = (Activity) ctx;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = a;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * dp转为px
     *
     * @param dip
     * @return 四舍五入
     */
    private int dipToPx(float dip, Context ctx) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dip >= 0 ? (dip * scale + 0.5f) : (dip * scale - 0.5f));
    }

    public interface VoiceInputListener {
        void onAutoStopInput();
    }
}
