/*
 * Shows a photo given by path and lets the user replace it with a camera shot, which is saved as a
 * PNG and uploaded with the product and shop ids. The upload reply sets imageurl, and pressing
 * back returns the saved path and that URL to the caller. Permission checks gate the camera;
 * upload callbacks are moved onto the UI thread before they touch views or fields.
 */
package com.lenovo.card_cancellation.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lenovo.basecore.permission.PermissionUtils;
import com.lenovo.card_cancellation.R;
import com.lenovo.card_cancellation.base.BarActivity;
import com.lenovo.card_cancellation.base.CardConfig;
import com.lenovo.card_cancellation.base.PermissionHelper;
import com.lenovo.card_cancellation.base.Url;
import com.lenovo.card_cancellation.bean.CardimgBean;
import com.lenovo.card_cancellation.holder.CardImgExhibitionHolder;
import com.lenovo.card_cancellation.network.HttpConnectionUtil;
import com.lenovo.card_cancellation.view.PermissionDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片展示
 */
public class CardImgExhibitionActivity extends BarActivity implements View.OnClickListener, HttpConnectionUtil.OnUploadProcessListener {
    /*开启摄像头*/
    private static final int RESULT_CAMERA_IMAGE = 1;
    /**
     * Built in layoutView; img_exhibition is taken from its root view.
     */
    private CardImgExhibitionHolder cardImgExhibitionHolder;
    private ImageView img_exhibition;
    private String imagePath;
    private String product_sns;
    private String shop_ids;
    /**
     * True until the first loadData reads the intent; after that, loadData keeps the shown image
     * and onActivityResult may replace it.
     */
    private boolean mLoadImg = true;
    private Bitmap photo;
    private File file;
    /**
     * Set only by a successful upload reply; it is still null if back is pressed before that
     * reply.
     */
    private String imageurl;
    /**
     * Local path of the last saved photo; a non-empty value is what makes back return a result.
     */
    private String path;
    private PopupWindow popupWindow;
    private String cameraFilePath = "";


    @Override
    protected View layoutView() {
        cardImgExhibitionHolder = new CardImgExhibitionHolder(this);
        View rooView = cardImgExhibitionHolder.getRootView();
        img_exhibition = rooView.findViewById(R.id.img_exhibition);
        return rooView;
    }

    @Override
    protected void loadData() {
        if (mLoadImg) {
            mLoadImg = false;
            Intent intent = getIntent();
            imagePath = intent.getStringExtra("imagePath");
            product_sns = intent.getStringExtra("product_sns");
            shop_ids = intent.getStringExtra("shop_ids");
            // decodeFile gives null for a missing or unreadable path, which leaves the view empty.
            img_exhibition.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
        imgleft.setVisibility(View.VISIBLE);
        imgleft.setOnClickListener(this);
        rightsearch.setVisibility(View.VISIBLE);
        rightsearch.setOnClickListener(this);
        setBTitle(R.string.put_photo);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_home_left) {
            // With no photo taken, the screen closes without setting a result, so the caller gets
            // RESULT_CANCELED.
            if (!TextUtils.isEmpty(path)) {
                Intent i=new Intent(CardImgExhibitionActivity.this, CardStockInfoActivity.class);
                i.putExtra("imagePaths", path);
                i.putExtra("imageurls",imageurl);
                setResult(RESULT_OK, i);
            }
            finish();
        }
        if (id == R.id.img_right_search) {
            View popupView = View.inflate(this, R.layout.cardstock_buttons, null);
            // Full-screen and focusable, so taps outside its buttons do not reach the activity
            // below.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            //设置 PopupWindow 是否具备触摸功能
            popupWindow.setTouchable(true);
            //设置PopupWindow的背景颜色
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
            TextView camera = popupView.findViewById(R.id.dialog_shot);
            TextView cancel = popupView.findViewById(R.id.dialog_qx);
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks for CAMERA with request code 1; the listener below handles the outcome.
                    PermissionUtils.requestPermissions(CardImgExhibitionActivity.this,1,
                        new String[]{Manifest.permission.CAMERA},new PermissionUtils.OnPermissionListener(){

                                @Override
                                public void onPermissionGranted() {
                                        // Even with the grant, the camera must be usable; if not,
                                        // the permission settings dialog shows and the popup stays
                                        // open.
                                        if (PermissionHelper.isCameraEnable()) {
                                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), RESULT_CAMERA_IMAGE);
                                            popupWindow.dismiss();
                                        } else {
                                            PermissionDialog.showPermissionManagerDialog(CardImgExhibitionActivity.this,"相机");
                                        }
                                }

                                @Override
                                public void onPermissionDenied(final String[] deniedPermissions,boolean alwaysDenied) {
                                    Toast.makeText(CardImgExhibitionActivity.this, "获取相机权限失败", Toast.LENGTH_SHORT).show();
                                    if(alwaysDenied) {
                                        //用户选择了拒绝并勾选了“不再提醒”，提醒用户手动打开权限
                                        PermissionDialog.showPermissionManagerDialog(CardImgExhibitionActivity.this, "相机");
                                    }else {
                                        // A plain denial gets an explanation and a button that
                                        // asks for the denied permissions again.
                                        new android.app.AlertDialog.Builder(CardImgExhibitionActivity.this)
                                                .setTitle("温馨提示")
                                                .setMessage("我们需要相机权限才能正常使用该功能")
                                                .setNegativeButton("取消", null)
                                                .setPositiveButton("验证权限", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        PermissionUtils.requestPermissionsAgain(CardImgExhibitionActivity.this, deniedPermissions,1);
                                                    }
                                                })
                                                .show();
                                    }
                                }
                            }
                    );
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == RESULT_CAMERA_IMAGE) {//相机
            // 清除上一次拍摄的图片，避免重复使用
            photo = null;
            // First tries the file at the returned URI path; without EXTRA_OUTPUT the camera app
            // usually returns only a small thumbnail in the "data" extra, used as the fallback.
            Uri uri = data.getData();
            if (uri != null) {
                photo = BitmapFactory.decodeFile(uri.getPath());
            }
            if (photo == null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // If the bundle has no "data" entry, photo stays null and the compress call
                    // below lands in the catch, which shows the save-failure toast.
                    photo = (Bitmap) bundle.get("data");
                } else {
                    Toast.makeText(this, "拍照失败", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            FileOutputStream fileOutputStream = null;
            try {
                // mkdir creates only this one folder under external storage.
                String saveDir = Environment.getExternalStorageDirectory() + "/meitian_photos";
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                // A name from the current milliseconds keeps each shot in its own file.
                cameraFilePath = System.currentTimeMillis() + ".png";
                file = new File(saveDir, cameraFilePath);
                fileOutputStream = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                photo.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                // path is set before the upload starts, so back returns the local file even if the
                // upload later fails.
                path = file.getPath();
                Map<String, String> map = new HashMap<>();
                map.put("product_sn", product_sns);
                map.put("shop_id", shop_ids);
                upLoadImage(file, CardConfig.uploadfile, Url.UPLOAD_PHOTO, map);
                // mLoadImg is false once loadData has run, so the new shot replaces the shown
                // image.
                if (!mLoadImg) {
                    img_exhibition.setImageBitmap(photo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "图片保存失败", Toast.LENGTH_LONG).show();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Uses the shared HttpConnectionUtil, sets this activity as its listener on every call, and
     * passes the file, both addresses and the form fields on unchanged.
     */
    public void upLoadImage(File file, String url, String foder, Map<String, String> map) {
        HttpConnectionUtil httpConnectionUtil = HttpConnectionUtil.getHttp();
        httpConnectionUtil.setOnUploadProcessListener(this);
        httpConnectionUtil.uploadFile(file, url, foder, map);
    }

    @Override
    public void onUploadDone(final int responseCode, final String message) {
        // The toast and the field write are posted to the main thread, whatever thread reports the
        // upload.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CardImgExhibitionActivity.this, "上传完成", Toast.LENGTH_LONG).show();
                // Only responseCode 1 parses the JSON reply and stores imageurl; any other code
                // shows just the toast.
                if (responseCode == 1) {
                    Gson gson = new Gson();
                    CardimgBean cardimgBean = gson.fromJson(message, CardimgBean.class);
                    CardimgBean.DataBean data = cardimgBean.getData();
                    imageurl = data.getImageurl();
                }
            }
        });
    }

    @Override
    public void onUploadProcess(final int uploadSize) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void initUpload(final int fileSize) {
        // Tells the user at upload start to wait, since back returns whatever imageurl holds at
        // that moment.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CardImgExhibitionActivity.this, "请等待图片上传完成", Toast.LENGTH_LONG).show();
            }
        });
    }
}
