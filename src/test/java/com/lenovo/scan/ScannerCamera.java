package com.lenovo.scan;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lenovo.retailer.home.app.R;
import com.lenovo.scan.zxing.camera.CameraManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the camera (the device) of an opened scanner. Its preview surface appears, the
 * camera opens, and its next preview frame shows a code.
 */
public final class ScannerCamera {

    private ScannerCamera() {
    }

    public static BitMatrix qrCode(String text) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
    }

    public static BitMatrix barcode(String text) throws Exception {
        return new Code128Writer().encode(text, BarcodeFormat.CODE_128, 0, 0);
    }

    /** Shows the code to the camera of a scanner whose screen is up. */
    public static void show(Activity scanner, BitMatrix code) throws Exception {
        SurfaceView preview = scanner.findViewById(R.id.scan_preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height));
    }

    /**
     * A landscape preview frame (NV21) whose brightness plane shows the code upright once turned to
     * the portrait screen, in the middle of the picture, scaled to half its width.
     */
    private static byte[] frame(BitMatrix code, int width, int height) {
        int portraitWidth = height;
        int portraitHeight = width;
        int scale = Math.max(1, portraitWidth / 2 / code.getWidth());
        int codeHeight = code.getHeight() == 1 ? portraitHeight / 8 : code.getHeight() * scale;
        int left = (portraitWidth - code.getWidth() * scale) / 2;
        int top = (portraitHeight - codeHeight) / 2;
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        for (int row = 0; row < codeHeight; row++) {
            for (int col = 0; col < code.getWidth() * scale; col++) {
                boolean dark = code.get(col / scale, code.getHeight() == 1 ? 0 : row / scale);
                // The decoder turns the frame: portrait (col, row) is landscape x = row, y = height - 1 - col.
                if (dark) frame[(height - 1 - (left + col)) * width + top + row] = 0;
            }
        }
        return frame;
    }
}
