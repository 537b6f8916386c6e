/*
 * Captures one photo with the back camera through CameraX, lets the user review it, and submits it
 * with a shop id through a presenter. viewManipulation wires the controls and asks for camera
 * permission; once it is granted, startCamera binds a preview and an ImageCapture to the activity
 * lifecycle. takePhoto saves a timestamped JPEG under a reviewImg folder, Glide shows it, and on
 * success the camera is unbound and retry and submit controls appear. Retry deletes the file and
 * binds the camera again; submit passes cameraFilePath and shopId to the presenter, which reports
 * back through showLoading, hindLoading and uploadSuccess. loadData reads JSON launch parameters
 * to set the title and instruction texts.
 */
package com.lenovo.retailer.home.app.new_page.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.common.util.concurrent.ListenableFuture;
import com.lenovo.basecore.utils.StatusBarUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.web.presenter.PhotoReviewPresenter;
import com.lenovo.retailer.home.app.new_page.web.presenter.PhotoReviewPresenterImp;
import com.lenovo.retailer.home.app.new_page.web.view.PhotoReviewView;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.utils.dialog.LoadingDialog;
import com.ralrano.permission.PermissionHelper;
import com.ralrano.permission.PermissionManager;
import com.ralrano.permission.interfaces.InitPermissionHint;
import com.ralrano.permission.interfaces.OnPermissionCallback;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements PhotoReviewView so the presenter can drive the loading dialog and hand back the
 * upload response, which is returned to the caller through setResult.
 */
public class TakePhotoReviewActivity extends BaseBarActivity implements PhotoReviewView {
    private PreviewView viewFinder;
    private TextView tvTakeIntro, tvTakeIntroNotify, tvTakeIntro2, tvPosMsg;
    private ImageView ivTakeView;
    private ImageView ivFlashlight, ivTakeResult;
    private LinearLayout llBottomOp;
    /**
     * Null until the camera is first bound, so the flashlight button does nothing before then.
     */
    private CameraControl cameraControl;
    /**
     * Replaced on every startCamera call; takePhoto returns early while it is still null.
     */
    private ImageCapture imageCapture;
    private ProcessCameraProvider cameraProvider;
    /**
     * Absolute path of the latest capture. It is set before the save finishes, and it is shared by
     * retry, submit and deleteFiles.
     */
    private String cameraFilePath;
    private LoadingDialog uploadDialog;
    private PhotoReviewPresenter photoReviewPresenter;
    /**
     * Read from the launch JSON. optString gives an empty string if the key is absent, and the
     * field stays null if no "param" bundle was passed.
     */
    private String shopId;

    @Override
    protected View layoutView() {
        return View.inflate(TakePhotoReviewActivity.this, R.layout.activity_take_photo_review, null);
    }

    @Override
    protected void viewManipulation() {
        // Keeps the screen awake while the user lines up the shot.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.viewManipulation();
        llTitleBar.setBackgroundColor(getResources().getColor(R.color.black));
        StatusBarUtils.setStatusBar(this, R.color.black, true);
        setBTitle("包装机码拍摄");
        llBack.setVisibility(View.VISIBLE);
        // Back from the title bar reports RESULT_CANCELED so the caller can tell it apart from a
        // finished upload.
        llBack.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        tvLeftBack.setVisibility(View.GONE);
        viewFinder = find(R.id.viewFinder);
        tvTakeIntro = find(R.id.tv_take_intro);
        tvTakeIntroNotify = find(R.id.tv_take_intro_notify);
        tvTakeIntro2 = find(R.id.tv_take_intro_msg);
        ivTakeView = find(R.id.iv_take_view);
        tvPosMsg = find(R.id.tv_pos_msg);
        ivTakeView.setOnClickListener(v -> takePhoto());
        ivFlashlight = find(R.id.iv_open_flashlight);
        ivTakeResult = find(R.id.iv_take_result);
        llBottomOp = find(R.id.ll_bottom_op);
        // The selected state of the icon mirrors the torch: an unselected icon becomes selected
        // and enableTorch(true) is called, and the next click reverses both.
        ivFlashlight.setOnClickListener(v -> {
            if (cameraControl == null) {
                return;
            }
            boolean selected = ivFlashlight.isSelected();
            ivFlashlight.setSelected(!selected);
            cameraControl.enableTorch(!selected);
        });

        // Retry removes the rejected photo and restores the capture controls. startCamera is
        // needed again because a successful preview load unbinds every use case.
        find(R.id.tv_retry).setOnClickListener(view -> {
            if (!TextUtils.isEmpty(cameraFilePath)) {
                File f = new File(cameraFilePath);
                if (f.exists()) {
                    f.delete();
                }
            }
            llBottomOp.setVisibility(View.GONE);
            ivTakeResult.setVisibility(View.GONE);
            ivTakeView.setVisibility(View.VISIBLE);
            ivFlashlight.setVisibility(View.VISIBLE);
            ivFlashlight.setSelected(false);
            startCamera();
        });
        find(R.id.tv_submit).setOnClickListener(view -> uploadImgToServer());

        // Registers the explanatory hint that the permission library shows when it asks for the
        // camera permission.
        PermissionManager.setAppNecessaryPermissions(new String[]{Manifest.permission.CAMERA}, new InitPermissionHint() {
            @Override
            public void initPermissionHint(PermissionHelper helper) {
                helper.addPermissionHint(TakePhotoReviewActivity.this, Manifest.permission.CAMERA, "联想智店通申请摄像头拍摄权限以便您正常使用扫一扫、上传头像，拍照上传， 拒绝或取消授权不影响使用其他功能");
            }
        });
        PermissionManager.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> allPermissions, boolean allGranted) {
                        // If the permission is refused, the camera is never started, and the
                        // dialog's only button closes the activity.
                        if (!allGranted) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(TakePhotoReviewActivity.this);
                            Window window = alertDialog.setTitle("提示")
                                    .setMessage("请在系统设置中为联想智店通App开启摄像头权限后重试")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            TakePhotoReviewActivity.this.finish();
                                        }
                                    }).show().getWindow();
                            // Centers the already-shown dialog and sizes it to its content.
                            if (window != null) {
                                WindowManager.LayoutParams params = window.getAttributes();
                                params.gravity = Gravity.CENTER;//设置对话框位置
                                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;//设置宽度
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;//设置高度
                                window.setAttributes(params);
                            }
                        } else {
                            startCamera();
                        }

                    }
                });

    }

    @Override
    protected void loadData() {
        super.loadData();
        //获取跳转页面传输的参数
        Bundle bundleExtra = getIntent().getBundleExtra("param");
        if (bundleExtra != null) {
            try {
                // Malformed JSON is caught and only printed. The dialog and presenter are created
                // after the try block, so they still exist in that case.
                JSONObject jsonObject = new JSONObject(bundleExtra.getString("params", ""));

                shopId = jsonObject.optString("shopId");
                String deviceType = jsonObject.optString("deviceType");
                // optInt yields 0 when "count" is missing, so a missing count still shows the
                // notice, because 0 < 4.
                int specialTotals = jsonObject.optInt("count");
                String type = jsonObject.optString("type");
                // An empty device type falls back to the packaging wording, matching the default
                // title set in viewManipulation.
                if (TextUtils.isEmpty(deviceType))
                    deviceType = "包装";

                setBTitle(deviceType + "机码拍摄");
                // For example, count 2 shows the notice formatted with the device type and 2,
                // while count 4 or more hides it.
                if (specialTotals < 4) {
                    tvTakeIntroNotify.setText(getString(R.string.label_review_intro_notify, deviceType, specialTotals));
                    tvTakeIntroNotify.setVisibility(View.VISIBLE);
                } else {
                    tvTakeIntroNotify.setVisibility(View.GONE);
                }

                String info1 = getString(R.string.label_review_intro_msg1);
                String info2 = getString(R.string.label_review_intro_msg2, type);
                String info3 = getString(R.string.label_review_intro_msg3);
                // Texts are picked by type (case-insensitive) and then device type. PAD reuses the
                // PC resources except in its fallback branch. For an unknown type, the intro is
                // cleared, info2 keeps its type-formatted default, and tvPosMsg is left unchanged.
                if ("PHONE".equalsIgnoreCase(type)) {
                    if ("设备".equalsIgnoreCase(deviceType)) {
                        tvTakeIntro.setText(R.string.label_review_intro_imei2);
                        info2 = getString(R.string.label_review_intro_msg_imei1);
                        tvPosMsg.setText(R.string.label_review_msg2);
                    } else if ("包装".equalsIgnoreCase(deviceType)) {
                        tvTakeIntro.setText(R.string.label_review_intro_imei1);
                        info2 = getString(R.string.label_review_intro_msg_imei2);
                        tvPosMsg.setText(R.string.label_review_msg1);
                    } else {
                        tvTakeIntro.setText(R.string.label_review_intro_imei3);
                        info2 = getString(R.string.label_review_intro_msg_imei3);
                        tvPosMsg.setText(R.string.label_review_msg3);
                    }
                } else if ("PC".equalsIgnoreCase(type)) {
                    if ("设备".equalsIgnoreCase(deviceType)) {
                        tvTakeIntro.setText(R.string.label_review_intro_sn2);
                        info2 = getString(R.string.label_review_intro_msg_pc1);
                        tvPosMsg.setText(R.string.label_review_msg2);
                    } else if ("包装".equalsIgnoreCase(deviceType)) {
                        tvTakeIntro.setText(R.string.label_review_intro_sn1);
                        info2 = getString(R.string.label_review_intro_msg_pc2);
                        tvPosMsg.setText(R.string.label_review_msg1);
                    } else {
                        tvTakeIntro.setText(R.string.label_review_intro_sn3);
                        info2 = getString(R.string.label_review_intro_msg_pc3);
                        tvPosMsg.setText(R.string.label_review_msg3);
                    }
                } else if ("PAD".equalsIgnoreCase(type)) {
                    if ("设备".equalsIgnoreCase(deviceType)) {
                        tvTakeIntro.setText(R.string.label_review_intro_sn2);
                        info2 = getString(R.string.label_review_intro_msg_pc1);
                        tvPosMsg.setText(R.string.label_review_msg2);
                    } else if ("包装".equalsIgnoreCase(deviceType)) {
                        tvTakeIntro.setText(R.string.label_review_intro_sn1);
                        info2 = getString(R.string.label_review_intro_msg_pc2);
                        tvPosMsg.setText(R.string.label_review_msg1);
                    } else {
                        tvTakeIntro.setText(R.string.label_review_intro_sn4);
                        info2 = getString(R.string.label_review_intro_msg_pad3);
                        tvPosMsg.setText(R.string.label_review_msg3);
                    }
                } else {
                    tvTakeIntro.setText("");
                }
                // Only the info2 part is colored red. If info1 has 5 characters and info2 has 8,
                // the span covers offsets 5 to 13.
                SpannableString spannableString = new SpannableString(info1 + info2 + info3);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_E40011)), info1.length(), (info1 + info2).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvTakeIntro2.setText(spannableString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The dialog and presenter must exist before submit is tapped, since uploadImgToServer and
        // showLoading use them.
        uploadDialog = new LoadingDialog(this);
        uploadDialog.setMessage("正在提交...");
        photoReviewPresenter = new PhotoReviewPresenterImp(this);
    }

    private void startCamera() {
        // A fresh ImageCapture is built on every call because the previous one was unbound after
        // the last capture; it favors quality over speed and saves JPEG at quality 100.
        imageCapture = new ImageCapture.Builder()
                // 设置拍照模式为最高画质
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                // 设置图片质量为最高
                .setJpegQuality(100)
                .build();
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(this);
        // The listener runs on the main executor, so binding and the view updates happen on the UI
        // thread.
        cameraProviderFuture.addListener(() -> {
            try {
                // Fields are set here because the result is needed later: onResourceReady unbinds
                // through cameraProvider, and the flashlight uses cameraControl.
                cameraProvider = cameraProviderFuture.get();
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(viewFinder.getSurfaceProvider());
                // 选择后置摄像头
                CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                // 解绑所有用例
                cameraProvider.unbindAll();
                // 绑定生命周期
                Camera camera = cameraProvider.bindToLifecycle(this,
                        cameraSelector, imageCapture, preview);
                // If binding throws, the error is only printed, and cameraControl keeps its
                // previous value or null.
                cameraControl = camera.getCameraControl();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * Does nothing until startCamera has built an ImageCapture. Each tap writes a new file, and
     * the result callbacks run on the main executor.
     */
    private void takePhoto() {
        if (imageCapture == null) {
            return;
        }
        //保存路径
        File saveFolder = new File(Environment.getExternalStorageDirectory().toString() + File.separator + Constants.App_Directory + File.separator + "reviewImg");
        //目录不存在，需要创建
        if (!saveFolder.exists()) {
            saveFolder.mkdirs();
        }
        //文件地址
        File photoFile = new File(saveFolder, System.currentTimeMillis() + ".jpg");
        // 保存路径
        cameraFilePath = photoFile.getAbsolutePath();
        // 设置输出选项
        ImageCapture.OutputFileOptions outputOptions =
                new ImageCapture.OutputFileOptions.Builder(photoFile).build();
        // 执行拍照操作
        imageCapture.takePicture(outputOptions,
                ContextCompat.getMainExecutor(this),
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(@NonNull ImageCapture.OutputFileResults output) {
                        // The result view and controls stay INVISIBLE while Glide decodes the
                        // file, so neither the old nor the new state flashes on screen.
                        RequestOptions requestOptions = new RequestOptions().centerCrop();
                        ivTakeResult.setVisibility(View.INVISIBLE);
                        llBottomOp.setVisibility(View.INVISIBLE);
                        Glide.with(TakePhotoReviewActivity.this).load(cameraFilePath).apply(requestOptions).addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // A load failure puts the screen back in capture mode. Returning
                                // true marks the failure as handled, so Glide sets no error
                                // drawable on the target.
                                runOnUiThread(() -> {
                                    llBottomOp.setVisibility(View.GONE);
                                    ivTakeResult.setVisibility(View.GONE);
                                    ivTakeView.setVisibility(View.VISIBLE);
                                    ivFlashlight.setVisibility(View.VISIBLE);
                                });
                                return true;
                            }

                            @SuppressLint("RestrictedApi")
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // On success the retry and submit bar and the photo are shown, the
                                // shutter and flashlight are hidden, and the camera is unbound to
                                // stop the preview until retry. Returning false lets Glide put the
                                // drawable into ivTakeResult.
                                runOnUiThread(() -> {
                                    llBottomOp.setVisibility(View.VISIBLE);
                                    ivTakeResult.setVisibility(View.VISIBLE);
                                    ivTakeView.setVisibility(View.GONE);
                                    ivFlashlight.setVisibility(View.GONE);
                                    cameraProvider.unbindAll();
                                });
                                return false;
                            }
                        }).into(ivTakeResult);

                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException exception) {
                        // A save error is only logged; the screen stays in capture mode, so the
                        // user can tap the shutter again.
                        Log.i("TAG", "===takePhoto===onError==" + exception.getMessage());
                    }
                }
        );
    }

    /**
     * Submit is visible only after a photo has loaded, so in the normal flow the path names a
     * saved file.
     */
    private void uploadImgToServer() {
        photoReviewPresenter.uploadImgToServer(cameraFilePath, shopId);
    }

    /**
     * Dismisses a showing upload dialog so it does not outlive its window, then removes the
     * captured files.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
        deleteFiles();
    }

    @Override
    public void uploadSuccess(String json) {
        Intent intent = new Intent();
        intent.putExtra("responseJson", json);
        setResult(RESULT_OK, intent);
        finish();
        deleteFiles();
    }

    @Override
    public void showLoading() {
        // Posted to the UI thread whatever thread calls it; the isDestroyed check avoids showing a
        // dialog on an activity that has already been destroyed.
        runOnUiThread(() -> {
            if (!isDestroyed()) {
                if (uploadDialog != null && !uploadDialog.isShowing())
                    uploadDialog.show();
            }
        });
    }

    @Override
    public void hindLoading() {
        // Also posted to the UI thread; it dismisses only a dialog that is currently showing.
        runOnUiThread(() -> {
            if (uploadDialog != null && uploadDialog.isShowing())
                uploadDialog.dismiss();
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Deletes every file in the folder that holds cameraFilePath, not only the latest photo. It
     * does nothing before the first capture, and any exception is swallowed, so cleanup never
     * interrupts finishing.
     */
    private void deleteFiles() {
        try {
            if (!TextUtils.isEmpty(cameraFilePath)) {
                File f = new File(cameraFilePath);
                File saveFolder = f.getParentFile();
                if (saveFolder != null && saveFolder.exists()) {
                    File[] files = saveFolder.listFiles();
                    if (files != null) {
                        for (File f1 : files) {
                            f1.delete();
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Lets the presenter get a Context through the view interface without holding the activity
     * type.
     */
    @Override
    public Context getCustomContext() {
        return this;
    }
}
