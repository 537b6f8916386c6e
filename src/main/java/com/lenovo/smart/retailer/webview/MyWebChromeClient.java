/*
 * Handles a page's request to pick a file. It stores the WebView's callback, starts a camera,
 * gallery or system-chooser activity, and then waits. The two callback fields are the state shared
 * between the chooser methods and receiveValue, which answers them and sets them back to null. If
 * no activity can be started, or the camera file cannot be made, the callback is answered at once
 * with null, so the page is not left waiting on an input that never returns.
 */
package com.lenovo.smart.retailer.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lenovo.smart.retailer.utils.IOUtils;

import java.io.File;
import java.io.IOException;

/**
 * Answers a page's file input. The chosen file comes back through the activity's
 * onActivityResult, which hands it to receiveValue (or to the callbacks directly). Request codes:
 * 400 system chooser, 401 chooser of old WebViews, 402 gallery, 403 camera (the photo is written
 * to getCameraFilePath()).
 */
public class MyWebChromeClient extends WebChromeClient {

    public static final int REQUEST_CHOOSER = 400;
    public static final int REQUEST_CHOOSER_OLD = 401;
    public static final int REQUEST_GALLERY = 402;
    public static final int REQUEST_CAMERA = 403;

    private final Activity activity;
    /**
     * Holds the callback from onShowFileChooser; it is non-null while a multi-file choice is
     * pending.
     */
    private ValueCallback<Uri[]> uploadMessage;
    /**
     * Holds the callback from the old openFileChooser path, which takes one Uri instead of an
     * array.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Holds the path of the file the camera was told to write. openCamera sets it, and it is read
     * back through getCameraFilePath once the camera returns.
     */
    private String cameraFilePath;

    public MyWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    public ValueCallback<Uri[]> getUploadMessage() {
        return uploadMessage;
    }

    public void setUploadMessage(ValueCallback<Uri[]> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public ValueCallback<Uri> getmUploadMessage() {
        return mUploadMessage;
    }

    public void setmUploadMessage(ValueCallback<Uri> mUploadMessage) {
        this.mUploadMessage = mUploadMessage;
    }

    public String getCameraFilePath() {
        return cameraFilePath;
    }

    /**
     * Gives the page the chosen files, or null when nothing was chosen, and clears the waiting
     * callbacks.
     */
    public void receiveValue(Uri[] uris) {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(uris);
            uploadMessage = null;
        }
        if (mUploadMessage != null) {
            // The single-Uri callback gets only the first Uri, and a null or empty array both
            // become null.
            mUploadMessage.onReceiveValue(uris == null || uris.length == 0 ? null : uris[0]);
            mUploadMessage = null;
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // A chooser still waiting is answered with nothing first, or the page stops asking.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
        }
        uploadMessage = filePathCallback;
        boolean image = acceptsImage(fileChooserParams.getAcceptTypes());
        try {
            // An image input with capture enabled goes straight to the camera. Other image inputs
            // open the gallery, and anything else uses the intent WebView builds from the page's
            // parameters.
            if (image && fileChooserParams.isCaptureEnabled()) {
                openCamera();
            } else if (image) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                activity.startActivityForResult(intent, REQUEST_GALLERY);
            } else {
                activity.startActivityForResult(fileChooserParams.createIntent(), REQUEST_CHOOSER);
            }
        } catch (ActivityNotFoundException | IOException e) {
            e.printStackTrace();
            receiveValue(null);
        }
        // Returning true tells WebView that this client holds the callback and will answer it.
        return true;
    }

    /**
     * Called by WebViews before Android 5.0, which have no onShowFileChooser.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mUploadMessage = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // A missing or empty accept type widens the picker to any MIME type.
        intent.setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CHOOSER_OLD);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            receiveValue(null);
        }
    }

    private void openCamera() throws IOException {
        // The file is named after the current time in milliseconds, so successive photos get
        // different names.
        File file = IOUtils.createImageFile(System.currentTimeMillis() + ".jpg");
        cameraFilePath = file.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the photo to this content Uri, and the write grant lets it do so
        // without file access of its own.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, IOUtils.getUriForFile(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    private static boolean acceptsImage(String[] acceptTypes) {
        // Null accept types count as not image, which sends the request to the system chooser.
        if (acceptTypes == null) {
            return false;
        }
        for (String type : acceptTypes) {
            if (type != null && type.startsWith("image")) {
                return true;
            }
        }
        return false;
    }
}
