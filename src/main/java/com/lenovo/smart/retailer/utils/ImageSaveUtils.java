/*
 * Saves remote images on the device. The public entry points first ask for write-storage
 * permission through PermissionUtils. On grant they check it again and download through
 * OkHttpRequest. On denial they show a toast and either open the permission manager dialog or
 * offer to ask again. The gallery path shows result toasts and broadcasts a media scan, the local
 * path hands the saved File to a callback, and a long press on an image URL opens a bottom dialog
 * whose single entry starts the gallery save.
 */
package com.lenovo.smart.retailer.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.lenovo.okhttp.OkHttpService;
import com.lenovo.retailer.home.app.new_page.web.bean.ImageScanBean;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.utils.dialog.BottomDialog;
import com.lenovo.smart.retailer.utils.dialog.CompulsoryReadingDialog;
import com.lenovo.smart.retailer.utils.permission.PermissionDialog;
import com.lenovo.smart.retailer.utils.permission.PermissionUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class ImageSaveUtils {

    /**
     * Requests storage write access with request code 3. Only the granted path downloads, into the
     * gallery folder.
     */
    public static void saveImageToGallery(Activity context, String imagePath) {
        PermissionUtils.requestPermissions(context, 3, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // The permission is checked again before downloading; if the check fails, the
                // permission manager dialog is shown instead.
                boolean has = PermissionUtils.checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
                if (has) {//有权限
                    saveImageToGalleryGranted(context, imagePath);
                } else {//无权限
                    PermissionDialog.showPermissionManagerDialog(context, "文件");
                }
            }

            @Override
            public void onPermissionDenied(String[] deniedPermission, boolean neverAsk) {
                Toast.makeText(context, "获取文件权限失败", Toast.LENGTH_SHORT).show();
                // If the user chose never to be asked again, only the permission manager dialog is
                // shown. Otherwise a dialog offers cancel or a button that requests the denied
                // permissions again.
                if (neverAsk) {//拒绝并不在询问
                    PermissionDialog.showPermissionManagerDialog(context, "文件");
                } else {//重新申请权限
                    new AlertDialog.Builder(context).setTitle("温馨提示").setMessage("我们需要文件权限才能正常使用该功能").
                            setNegativeButton("取消", null).setPositiveButton("验证权限", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionUtils.requestPermissionsAgain(context, deniedPermission, 1);
                        }
                    }).show();
                }
            }
        });
    }


    public static void saveImageToGalleryGranted(Activity context, String imagePath) {
        //获取图片名称
        String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
        final String storePath = IOUtils.getImagePath() + Constants.App_Directory + "ImageBanner";
        final String fileName = imageName;
        OkHttpRequest.getInstance().download(context, imagePath, fileName, storePath, new OkHttpService.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // The toast and the broadcast are posted to the UI thread, whatever thread the
                // listener is called on.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CompulsoryReadingDialog.showToast(context, R.string.download_success);
                        // 最后通知图库更新
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        // The URI must point at storePath/fileName, the same place the download
                        // wrote to.
                        Uri uri = Uri.fromFile(new File(storePath + "/" + fileName));
                        intent.setData(uri);
                        context.sendBroadcast(intent);
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CompulsoryReadingDialog.showToast(context, R.string.download_failed);
                    }
                });

            }
        });

    }

    /**
     * Same permission flow as saveImageToGallery, but context must be an Activity, because the
     * granted check casts it.
     */
    public static void downloadImage2Local(Context context, String imagePath, DownloadFileCallBack callBack) {
        PermissionUtils.requestPermissions(context, 3, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                boolean has = PermissionUtils.checkPermission((Activity) context, "android.permission.WRITE_EXTERNAL_STORAGE");
                if (has) {//有权限
                    downloadImage2LocalGranted(context, imagePath, callBack);
                } else {//无权限
                    PermissionDialog.showPermissionManagerDialog(context, "文件");
                }
            }

            @Override
            public void onPermissionDenied(String[] deniedPermission, boolean neverAsk) {
                Toast.makeText(context, "获取文件权限失败", Toast.LENGTH_SHORT).show();
                if (neverAsk) {//拒绝并不在询问
                    PermissionDialog.showPermissionManagerDialog(context, "文件");
                } else {//重新申请权限
                    new AlertDialog.Builder(context).setTitle("温馨提示").setMessage("我们需要文件权限才能正常使用该功能").
                            setNegativeButton("取消", null).setPositiveButton("验证权限", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionUtils.requestPermissionsAgain(context, deniedPermission, 1);
                        }
                    }).show();
                }
            }
        });
    }


    /**
     * Downloads into the ImgUtils folder and passes the File to callBack only on success, and only
     * if callBack is not null. A failed download and any exception from the call are ignored.
     */
    public static void downloadImage2LocalGranted(Context context, String imagePath, final DownloadFileCallBack callBack) {
        //获取图片名称
        String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());
        final String storePath = ImgUtils.getInstance().getPath();
        final String fileName = imageName;
        try {
            OkHttpRequest.getInstance().download(context, imagePath, fileName, storePath, new OkHttpService.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    if (callBack != null) {
                        callBack.callback(new File(storePath + "/" + fileName));
                    }
                }

                @Override
                public void onDownloading(int progress) {

                }

                @Override
                public void onDownloadFailed() {
                }
            });
        } catch (Exception e) {

        }
    }

    //长按事件,保存图片到本地
    public static void onLongClick2Save(final Activity activity, final String imageUrl) {
        // The suffix check is case-sensitive and the URL must end with the extension, so .JPG or a
        // trailing query string shows no dialog.
        boolean isJpgUrl = imageUrl.endsWith(".jpg");
        boolean isPngUrl = imageUrl.endsWith(".png");
        boolean isGifUrl = imageUrl.endsWith(".gif");
        boolean isJpegUrl = imageUrl.endsWith(".jpeg");
        boolean isBmpUrl = imageUrl.endsWith(".bmp");

        boolean isBitmapSource = isJpgUrl || isPngUrl || isGifUrl || isJpegUrl || isBmpUrl;
        if (isBitmapSource) {
            // One entry at index 0, carrying the URL as its value.
            List<ImageScanBean> mList = new ArrayList<>(2);

            ImageScanBean bean1 = new ImageScanBean();
            bean1.setIndex(0);
            bean1.setText("保存图片");
            bean1.setValue(imageUrl);
            mList.add(bean1);
            showLongBottom(activity, mList);
        }
    }

    /**
     * Downloads and decodes path while blocking the caller, so it must not run on the main thread.
     * Returns null on an IO failure or when BitmapFactory cannot decode the data.
     */
    public static Bitmap getBitmap(String path) {
        URL url = null;
        Bitmap bitmap = null;
        try {
            url = new URL(path);
            URLConnection conn = url.openConnection();
            conn.connect();
            try (InputStream is = conn.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The clicked position indexes mList, and that entry's URL goes to saveImageToGallery.
     */
    private static void showLongBottom(final Activity context, final List<ImageScanBean> mList) {
        BottomDialog.getInstance().showBottomDialog(context, mList, new BottomDialog.OnBottomDialogItemListener() {
            @Override
            public void onClicked(int position) {
                //保存图片
                saveImageToGallery(context, mList.get(position).getValue());
            }
        });
    }

    /**
     * Receives the downloaded file, built from storePath and the file name.
     */
    public interface DownloadFileCallBack {

        public void callback(File file);
    }
}
