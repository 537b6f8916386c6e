/*
 * Runs the scan loop on the main looper as a three-state machine. PREVIEW means a frame request is
 * outstanding, SUCCESS means the last frame was read and the loop waits for RESTART_PREVIEW, and
 * DONE means quitSynchronously has run. Frames go to DecodeThread's handler as DECODE and come
 * back as DECODE_SUCCEEDED or DECODE_FAILED; each failure asks for the next frame.
 */
package com.lenovo.scan.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lenovo.scan.CaptureActivity;
import com.lenovo.scan.R;
import com.lenovo.scan.zxing.camera.CameraManager;

import java.util.Collection;

/**
 * Drives the scan on the main thread: asks the camera for a frame, has DecodeThread decode it,
 * asks again until a code is read, then hands the Result to the activity.
 */
public final class CaptureActivityHandler extends Handler {
    public static final int AUTO_FOCUS = 1;
    public static final int DECODE = 2;
    public static final int DECODE_SUCCEEDED = 3;
    public static final int DECODE_FAILED = 4;
    /** The id the scanners' callers send to scan again (getHandler().sendEmptyMessage). */
    public static final int RESTART_PREVIEW = R.id.restart_preview;
    public static final int QUIT = 6;

    private enum State {PREVIEW, SUCCESS, DONE}

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        decodeThread = new DecodeThread(this, decodeFormats, characterSet);
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call below pass its state check and
        // issue the first frame and focus requests.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                // Outside PREVIEW the focus loop ends here, since no new request is made.
                if (state == State.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case RESTART_PREVIEW:
                restartPreviewAndDecode();
                break;
            case DECODE_SUCCEEDED:
                state = State.SUCCESS;
                // State stays SUCCESS, so no new frame is asked for until the caller sends
                // RESTART_PREVIEW.
                activity.handleDecode((Result) message.obj);
                break;
            case DECODE_FAILED:
                if (state == State.PREVIEW) {
                    CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
                }
                break;
            default:
                break;
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        // QUIT makes DecodeHandler quit its looper; the join then waits at most 500 ms for the
        // thread to finish.
        Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // The thread ends on its own once QUIT is handled.
        }
        // Results the decode thread posted before it stopped are dropped, so neither handleDecode
        // nor a new frame request follows a quit.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        // Acts only after a success or at construction; a RESTART_PREVIEW sent while already
        // previewing or after a quit is ignored.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
            CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }
}
