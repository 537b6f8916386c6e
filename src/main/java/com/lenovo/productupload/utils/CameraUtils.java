/*
 * Prepares camera capture intents and tracks the photo files involved, through one shared instance
 * created on first request. showCameraAction checks storage permission, creates a temp file and
 * attaches its URI as the capture target. Callers then read getmTmpFile, record the chosen photo
 * with setCurrFile, read getPicPath, and call clear or deleteFile when done.
 */
package com.lenovo.productupload.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;

import com.lenovo.productupload.R;
import com.orhanobut.logger.Logger;

import java.io.File;

/**
 * @type 一个相机拍照辅助类，用户选择从相机中选择照片需要调用的方法
 */
public class CameraUtils {

    /**
     * Target of the latest capture; replaced by each showCameraAction call that passes the
     * permission and camera checks.
     */
    File mTmpFile;
    File currFile;
    private static CameraUtils mCameraUtils;

    /**
     * Creates the instance on the first request and returns the same one afterwards.
     */
    private enum CameraUtilHandler {
        INSTANCE;

        public CameraUtils getInstance() {
            if (mCameraUtils == null) {
                mCameraUtils = new CameraUtils();
            }
            return mCameraUtils;
        }
    }

    public void clear() {
        mTmpFile = null;
        currFile = null;
    }


    /**
     * 得到一个相机辅助类
     *
     * @return
     */
    public static CameraUtils getInstance() {
        return CameraUtilHandler.INSTANCE.getInstance();
    }

    private void createFile(Activity activity) {
        try {
            mTmpFile = FileUtils.createTmpFile(activity);
        } catch (Exception e) {
            // A null file makes showCameraAction show the missing-image toast and return an intent
            // with no output URI.
            mTmpFile = null;
        }
    }

    /**
     * 得到调用相机intent
     *
     * @param activity
     * @return
     */
    public Intent showCameraAction(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 判断是否有存储权限
        boolean flag = PermissionUtils.requestWriteSDPermissions(activity);
        // Without permission, a request with code 111 is started and the bare intent is still
        // returned, so nothing is prepared until a later call made after the grant.
        if (!flag) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest
                    .permission.WRITE_EXTERNAL_STORAGE}, 111);
        } else {
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                createFile(activity);
                if (mTmpFile != null && mTmpFile.exists()) {
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ContentValues values = new ContentValues(1);
                        values.put(MediaStore.Images.Media.DATA, mTmpFile.getAbsolutePath());
                        uri = activity.getContentResolver().insert(MediaStore.Images
                                .Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        uri = Uri.fromFile(mTmpFile);
                    }
                    // The camera app writes the full image to this URI; without EXTRA_OUTPUT it
                    // returns only a thumbnail in the result.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                } else {
                    ToastUtil.showToast(R.string.mis_error_image_not_exist);
                }
            } else {
                ToastUtil.showToast(R.string.mis_msg_no_camera);
            }
        }

        return intent;
    }

    public void deleteFile(File mTmpFile) {
        try {
            // One attempt; a file that cannot be deleted stays. The parameter shadows the field, so
            // setting it to null leaves this.mTmpFile unchanged.
            if (mTmpFile != null && mTmpFile.exists()) {
                if (mTmpFile.delete()) {
                    mTmpFile = null;
                }
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    public File getCurrFile() {
        return currFile;
    }

    public void setCurrFile(File currFile) {
        this.currFile = currFile;
    }

    /**
     * Returns an empty string, not null, when no photo has been recorded.
     */
    public String getPicPath() {
        if (currFile == null) {
            return "";
        } else {
            return currFile.getAbsolutePath();
        }
    }

    public File getmTmpFile() {
        return mTmpFile;
    }
}
