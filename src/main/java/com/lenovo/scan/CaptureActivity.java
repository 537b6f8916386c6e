/*
 * onCreate sets the layout, initialises CameraManager and adds the subclass page over the preview.
 * The camera opens in initCamera only once the preview surface exists and camera permission is
 * granted. It is reached from onResume when the surface survived, from surfaceCreated, or from a
 * granted permission result. onPause stops the decode handler, resets the torch flag and closes
 * the driver, so each resume opens the camera again. Codes arrive from CaptureActivityHandler in
 * handleDecode, which signals them and forwards to handleResult.
 */
package com.lenovo.scan;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lenovo.scan.zxing.camera.CameraManager;
import com.lenovo.scan.zxing.decoding.CaptureActivityHandler;
import com.lenovo.scan.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * Camera scanner. The page of the subclass (getLayoutView) lies over the camera preview and the
 * viewfinder; each code read goes to handleResult with its text and format name (e.g. "QR_CODE",
 * "CODE_128"). Scanning then pauses until restartPreview. decodeFormats set before onResume limits
 * the formats; flashIbtn, if the page sets it, switches the flashlight.
 */
public abstract class CaptureActivity extends Activity implements SurfaceHolder.Callback {
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 0x5CA;

    /**
     * Read only when initCamera creates the handler, which happens again after each pause; changes
     * take effect from the next resume.
     */
    protected Vector<BarcodeFormat> decodeFormats;
    protected String characterSet;
    /**
     * The click listener is attached once in onCreate, right after getLayoutView, so a subclass
     * must set this field by then, for example inside getLayoutView.
     */
    protected View flashIbtn;

    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; decides whether onResume opens the camera
     * at once or waits.
     */
    private boolean hasSurface;
    /**
     * Follows the last successful setTorch call; reset in onPause so the next tap asks to turn the
     * light on.
     */
    private boolean torchOn;
    private boolean playBeepAndVibrate = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_capture);
        CameraManager.init(getApplication());
        viewfinderView = findViewById(R.id.scan_viewfinder_view);
        // Called inside onCreate, before any subclass code that follows its super.onCreate call.
        View content = getLayoutView();
        if (content != null) {
            ViewGroup container = findViewById(R.id.scan_capture_content);
            container.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (flashIbtn != null) {
            flashIbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag flips only when setTorch reports success, so it stays in step with
                    // the light.
                    if (CameraManager.get().setTorch(!torchOn)) {
                        torchOn = !torchOn;
                    }
                }
            });
        }
        hasSurface = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = findViewById(R.id.scan_preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // A surface kept across a pause lets the camera open directly; otherwise the holder
        // callback opens it in surfaceCreated.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped before the driver closes and then cleared, so initCamera builds a
        // fresh one with the current decodeFormats.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        torchOn = false;
        CameraManager.get().closeDriver();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // From API 23, a missing permission starts the request and returns; the camera opens later
        // in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException e) {
            // A camera that fails to open shows a toast and creates no handler, so no scanning
            // happens until the next resume.
            Toast.makeText(this, R.string.scan_camera_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // An existing handler is kept, so calling this again does not start a second decoder.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opens the camera only when the grant matches this request and the surface still exists;
        // a denial opens nothing.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && hasSurface) {
            SurfaceView surfaceView = findViewById(R.id.scan_preview_view);
            initCamera(surfaceView.getHolder());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After this, the next onResume waits for surfaceCreated instead of opening the camera.
        hasSurface = false;
    }

    /**
     * Called by CaptureActivityHandler with the code read.
     */
    public void handleDecode(Result result) {
        if (playBeepAndVibrate) {
            // Beep at volume 80 on the music stream for 150 ms; the generator is released 200 ms
            // later, after the tone ends.
            final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            getWindow().getDecorView().postDelayed(tone::release, 200);
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // getSystemService may return null; the vibration is then skipped.
            if (vibrator != null) vibrator.vibrate(200);
        }
        handleResult(result.getText(), result.getBarcodeFormat().toString());
    }

    /**
     * Whether each code read is signalled by a beep and a short vibration (on by default).
     */
    protected void setPlayBeepAndVibrate(boolean playBeepAndVibrate) {
        this.playBeepAndVibrate = playBeepAndVibrate;
    }

    /**
     * Scans again after a result that was not taken.
     */
    protected void restartPreview() {
        // Before the camera opens there is no handler, and the call does nothing.
        if (handler != null) {
            handler.sendEmptyMessage(CaptureActivityHandler.RESTART_PREVIEW);
        }
    }

    /** The scan's handler (once the camera is open): R.id.restart_preview scans again. */
    public android.os.Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * The page laid over the camera preview; none by default.
     */
    public View getLayoutView() {
        return null;
    }

    /**
     * Gets the decoded text and the format name; restartPreview scans again when the result is not
     * taken.
     */
    protected abstract void handleResult(String result, String barCode);
}
