package com.lenovo.smart.retailer.utils.permission;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Checks whether a device can really be opened. Some systems report a permission as granted but
 * still refuse the device, so a granted permission is confirmed here.
 */
public class PermissionHelper {

    /**
     * Opens and releases the camera; false when it cannot be opened.
     */
    public static boolean isCameraEnable() {
        Camera camera = null;
        try {
            camera = Camera.open();
            // Some systems hand out a camera object even when it is blocked; its parameters then
            // cannot be read.
            camera.getParameters();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    /**
     * Starts and stops a short recording; false when the microphone does not record.
     */
    public static boolean isAudioEnable() {
        int sampleRate = 44100;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            return false;
        }
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            record.startRecording();
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            byte[] buffer = new byte[bufferSize];
            return record.read(buffer, 0, bufferSize) > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (record != null) {
                try {
                    record.stop();
                } catch (Exception ignored) {
                }
                record.release();
            }
        }
    }

    /** The "go to the settings" dialog for a refused permission (PermissionDialog's). */
    public static void showPermissionManagerDialog(android.app.Activity activity, String name) {
        PermissionDialog.showPermissionManagerDialog(activity, name);
    }
}
