/*
 * Wraps the android.hardware.Camera API behind one process-wide instance, set up by init and
 * fetched with get. The calls run in order: openDriver, startPreview, then requestPreviewFrame and
 * requestAutoFocus as often as needed, then stopPreview and closeDriver; each request is ignored
 * unless the camera is open and previewing. Frames and focus results come back as Handler
 * messages, and stopPreview drops the stored handlers so a late callback posts nothing. The
 * framing rectangle is computed lazily in screen pixels and scaled into frame coordinates on
 * demand; both caches are reset when the frame height changes.
 */
package com.lenovo.scan.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of the scanner: opens it on the preview surface in portrait, hands single
 * preview frames to a handler and keeps the framing rectangle (frame width x frame height pixels,
 * centred on the screen) in which codes are looked for.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {
    private static final int DEFAULT_FRAME_SIZE = 675;
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    /**
     * The first init call creates it and later calls keep it, so get returns null until init has
     * run.
     */
    private static CameraManager cameraManager;

    private Camera camera;
    private Point screenResolution;
    private Point cameraResolution;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean previewing;
    /**
     * Frame size in screen pixels; only the height can be changed, through setFrameHeight.
     */
    private int frameWidth = DEFAULT_FRAME_SIZE;
    private int frameHeight = DEFAULT_FRAME_SIZE;

    private Handler previewHandler;
    private int previewMessage;
    private Handler autoFocusHandler;
    private int autoFocusMessage;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Read once here; every framing calculation below scales against this size.
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // A second call while the camera is open does nothing, so the surface is bound only on the
        // first open.
        if (camera == null) {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none, hence the check below.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            // The preview size is chosen before setParameters so frames arrive at
            // cameraResolution, which the frame callback and getFramingRectInPreview rely on.
            cameraResolution = findPreviewSize(parameters);
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
            // Turns only the on-screen preview to portrait; frame data stays landscape, which is
            // why DecodeHandler rotates each frame.
            camera.setDisplayOrientation(90);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Reset so that startPreview works again after a later openDriver.
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // The pending one-shot callback is cleared before stopping, and the handlers are
            // dropped so a focus callback arriving afterwards posts nothing.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            autoFocusHandler = null;
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message (obj the data, arg1 width, arg2 height).
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            // A one-shot callback fires for a single frame only, so each decode cycle has to ask
            // again.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    Handler target = previewHandler;
                    if (target != null && cameraResolution != null) {
                        // arg1 and arg2 carry the landscape preview width and height, e.g. 1280
                        // and 720, which DecodeHandler swaps after rotating.
                        target.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
                        previewHandler = null;
                    }
                }
            });
        }
    }

    /**
     * Focuses once and, AUTO_FOCUS_INTERVAL_MS later, sends message to handler to focus again.
     */
    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusHandler = handler;
            autoFocusMessage = message;
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera cam) {
                        Handler target = autoFocusHandler;
                        if (target != null) {
                            // The delayed message keeps focusing going: CaptureActivityHandler
                            // answers AUTO_FOCUS by calling requestAutoFocus again, so focus
                            // repeats every 1.5 s while scanning.
                            target.sendMessageDelayed(target.obtainMessage(autoFocusMessage, success), AUTO_FOCUS_INTERVAL_MS);
                            autoFocusHandler = null;
                        }
                    }
                });
            } catch (RuntimeException e) {
                // Focusing is not supported in this state; frames are still decoded.
            }
        }
    }

    /**
     * Switches the flashlight; false when there is no camera or no torch.
     */
    public boolean setTorch(boolean on) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Turning off also needs FLASH_MODE_OFF in the supported list, so a device with no flash
        // modes reports false either way.
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (flashModes == null || !flashModes.contains(mode)) {
            return false;
        }
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
        return true;
    }

    /**
     * Height of the framing rectangle in screen pixels, e.g. 675 for QR codes, 230 for bar codes.
     */
    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
        // Both cached rectangles are dropped so the next getFramingRect and
        // getFramingRectInPreview recompute with the new height.
        framingRect = null;
        framingRectInPreview = null;
    }

    public Rect getFramingRect() {
        if (framingRect == null) {
            // Clamped to the screen, then centred: on a 1080x1920 screen a 675 frame gives left
            // (1080-675)/2 = 202 and top (1920-675)/2 = 622.
            int width = Math.min(frameWidth, screenResolution.x);
            int height = Math.min(frameHeight, screenResolution.y);
            int left = (screenResolution.x - width) / 2;
            int top = (screenResolution.y - height) / 2;
            framingRect = new Rect(left, top, left + width, top + height);
        }
        return framingRect;
    }

    /**
     * The framing rectangle in the coordinates of the portrait frames DecodeHandler builds (the
     * camera's landscape frames turned by 90 degrees).
     */
    public Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            // Null until openDriver has picked a preview size; buildLuminanceSource then returns
            // null and DecodeHandler reports the frame as a failed decode.
            if (cameraResolution == null) {
                return null;
            }
            Rect rect = new Rect(getFramingRect());
            // The rotated frame is cameraResolution.y wide and cameraResolution.x high, so x
            // scales by y over screen width and y by x over screen height; with a 1280x720 preview
            // on a 1080x1920 screen, left 202 becomes 202*720/1080 = 134 and top 622 becomes
            // 622*1280/1920 = 414, integer division truncating.
            rect.left = rect.left * cameraResolution.y / screenResolution.x;
            rect.right = rect.right * cameraResolution.y / screenResolution.x;
            rect.top = rect.top * cameraResolution.x / screenResolution.y;
            rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        // Width and height are clipped to the frame so a rectangle rounding past its edge still
        // fits; the final false means the crop is not mirrored.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                Math.min(rect.width(), width - rect.left), Math.min(rect.height(), height - rect.top), false);
    }

    /**
     * The supported preview size closest to the screen's shape (camera sizes are landscape).
     */
    private Point findPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size current = parameters.getPreviewSize();
        if (sizes == null || sizes.isEmpty()) {
            return new Point(current.width, current.height);
        }
        float screenRatio = (float) Math.max(screenResolution.x, screenResolution.y)
                / Math.min(screenResolution.x, screenResolution.y);
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Ratio error is weighted by 1000 and the width gap divided by 1000, so shape decides
            // and width only breaks near-ties: on a 1080x1920 screen, 1920x1080 scores 0, 1280x720
            // scores 0.64 and 1440x1080 about 445.
            float diff = Math.abs((float) size.width / size.height - screenRatio) * 1000
                    + Math.abs(size.width - Math.max(screenResolution.x, screenResolution.y)) / 1000f;
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return new Point(best.width, best.height);
    }
}
