/*
 * Lets the user take a photo or pick a cropped gallery image, then turns the activity result into
 * a local file path passed to a callback. choosePicture opens a bottom dialog and starts the
 * camera or picker with its own request code; the host activity must forward its onActivityResult
 * values to handleTracePicture. cameraFilePath is kept on the instance between those two calls, so
 * both must go through the same instance, as getInstance provides. Gallery results are written as
 * a new timestamped png under the SD path plus App_Directory.
 */
package com.lenovo.shop_home.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lenovo.shop_home.R;
import com.lenovo.shop_home.base.SamConstants;
import com.lenovo.shop_home.utils.dialog.BottomDialog;
import com.lenovo.shop_home.utils.dialog.OnBottomDialogListener;

import java.io.File;
import java.io.IOException;

/**
 * 图片选择工具类
 */
public class ChoosePictureUtil {
    /**
     * Request codes that handleTracePicture matches against; they must not collide with other
     * request codes the host activity uses.
     */
    private final int PAIS = 3;//requestCode
    private final int PIC = 4;//requestCode
    /**
     * Holds the camera target file's absolute path once the camera is started, and is overwritten
     * with the saved copy's path after a gallery result.
     */
    private String cameraFilePath;
    private Intent intent;

    private static ChoosePictureUtil util;

    public ChoosePictureUtil() {
    }

    /**
     * Created lazily on first call, without locking.
     */
    public static ChoosePictureUtil getInstance() {
        if (util == null) {
            util = new ChoosePictureUtil();
        }
        return util;
    }

    public void choosePicture(Activity activity) {
        BottomDialog.showBottomDialog(activity, activity.getResources().getString(R.string.home_shop_take_phone)
                , "", "", activity.getResources().getString(R.string.home_shop_take_image), activity.getResources().getColor(R.color.grey_text_color), -1, -1, -1, -1,
                new OnBottomDialogListener() {
                    @Override
                    public void onClicked() {
                        //相机
                        try {
                            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The timestamp name is only a seed: the absolute path of the file
                            // IOUtils creates replaces it, and that path is what the callback
                            // later gets.
                            cameraFilePath = System.currentTimeMillis() + ".png";
                            // 创建文件
                            File mPhotoFile = IOUtils.createImageFile(cameraFilePath);
                            cameraFilePath = mPhotoFile.getAbsolutePath();
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
                            activity.startActivityForResult(intent, PAIS);
                        } catch (IOException e) {
                            // On failure the camera is not started, so no result arrives for this
                            // request.
                            e.printStackTrace();
                        }
                    }
                }, null, null, new OnBottomDialogListener() {
                    @Override
                    public void onClicked() {
                        //从相册选择并裁切图片
                        intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        // These extras ask the picker for a square 80x80 crop returned as a bitmap
                        // in the "data" extra; a result without that bitmap is handled by the
                        // content-uri branch of the result handler.
                        intent.putExtra("crop", "true");
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("outputX", 80);
                        intent.putExtra("outputY", 80);
                        intent.putExtra("scale", true);
                        intent.putExtra("return-data", true);
                        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        intent.putExtra("noFaceDetection", true);
                        activity.startActivityForResult(intent, PIC);
                    }
                });
    }

    /**
     * 选图结果处理
     * 1。拍照，使用拍照生成的文件
     * 2。相册选图，保存返回的bitmap或复制选中的文件
     */
    public void handleTracePicture(Activity activity, int requestCode, int resultCode, Intent intent, ChoosePicCallback callback) {
        // The camera writes to the file given in EXTRA_OUTPUT, so the returned intent is not read
        // here.
        if (resultCode == activity.RESULT_OK && requestCode == PAIS) {
            //直接拍照 使用拍照文件
            callback.callback(cameraFilePath);
        } else if (requestCode == PIC && resultCode == activity.RESULT_OK && null != intent) {
            Bitmap photo = intent.getParcelableExtra("data");
            if (photo != null) {
                //有直接传过来的bitmap
                String path = IOUtils.getSDPath() + SamConstants.App_Directory;//获取SD卡的路径
                String fileName = System.currentTimeMillis() + ".png";
                //以时间为文件名保存图片
                BitmapUtils.saveBitmapToSD(path, fileName, photo);
                //使用指定文件
                cameraFilePath = path + fileName;
                callback.callback(cameraFilePath);
            } else {
                //没有bitmap，复制选中的图片文件
                Uri uri = intent.getData();
                String[] pojo = {MediaStore.Images.Media.DATA};

                // Resolves the content uri to a file path through the DATA column; a null cursor,
                // no row or an empty path ends without calling the callback.
                Cursor cursor = activity.getContentResolver().query(uri, pojo, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String filePath = cursor.getString(cursor.getColumnIndex(pojo[0]));
                        cursor.close();
                        if (!TextUtils.isEmpty(filePath)) {
                            String path = IOUtils.getSDPath() + SamConstants.App_Directory;//获取SD卡的路径
                            String fileName = System.currentTimeMillis() + ".png";
                            File file = new File(filePath);
                            //复制图片
                            BitmapUtils.saveFileToSD(path, fileName, file);
                            cameraFilePath = path + fileName;
                            callback.callback(cameraFilePath);
                        }
                    } else {
                        cursor.close();
                    }

                }
            }
        }
    }


    public interface ChoosePicCallback {
        void callback(String path);
    }

}
