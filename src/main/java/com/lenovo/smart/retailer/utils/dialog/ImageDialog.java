/*
 * Offers a camera-or-gallery choice through BottomDialog and starts the matching activity for a
 * result. The camera choice uses request code RESULT_CAMERA_IMAGE and the gallery choice
 * RESULT_LOAD_IMAGE. For the camera it first creates the output file and keeps that file's
 * absolute path, which the caller reads back through getCameraFilePath once the result arrives.
 * The singleton shares that path, so each camera launch overwrites the previous one.
 */
package com.lenovo.smart.retailer.utils.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.utils.IOUtils;

import java.io.File;

public class ImageDialog {

    private static ImageDialog dialog;

    /**
     * Empty until a camera launch. After a launch it holds the camera output file's absolute path.
     */
    private String cameraFilePath = "";
    public static final int RESULT_LOAD_IMAGE=0;
    public static final int RESULT_CAMERA_IMAGE=1;

    /**
     * Lazily created on first use, with no locking.
     */
    public static ImageDialog getInstance() {
        if(dialog == null) {
            dialog = new ImageDialog();
        }
        return dialog;
    }

    /***
     * 调用相册或拍照
     */
    public void showPicDialog(Activity context) {
        // The top row is the camera and the bottom row is the gallery. Empty middle texts and -1
        // image ids leave only those rows and cancel, all in black.
        BottomDialog.showBottomDialog(context, context.getResources().getString(R.string.take_phone) , "", "", context.getResources().getString(R.string.take_image), context.getResources().getColor(R.color.black), -1, -1, -1, -1, new BottomDialog.OnBottomDialogListener() {
            @Override
            public void onClicked() {
                //拍照
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                try {
                    // The file name is the current millisecond timestamp plus ".png", for example
                    // 123456789.png, and is then replaced by the created file's absolute path. If
                    // creation throws, the exception is only printed and no camera is started.
                    cameraFilePath = System.currentTimeMillis() + ".png";
                    File imageFile = IOUtils.createImageFile(cameraFilePath);
                    cameraFilePath = imageFile.getAbsolutePath();
                    Uri fileUri = Uri.fromFile(imageFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    context.startActivityForResult(intent, RESULT_CAMERA_IMAGE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null, null, new BottomDialog.OnBottomDialogListener() {
            @Override
            public void onClicked() {
                //打开本地相册
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                context.startActivityForResult(intent, RESULT_LOAD_IMAGE);
            }
        }, null);
    }

    public String getCameraFilePath() {
        return cameraFilePath;
    }
}
