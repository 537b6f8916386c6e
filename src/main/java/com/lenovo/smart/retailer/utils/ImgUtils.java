package com.lenovo.smart.retailer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.retailer.home.app.new_page.main.me.bean.UserBean;
import com.lenovo.smart.retailer.config.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image loading, compression and the app's image folder.
 */
public class ImgUtils {

    /**
     * Compressed images are at most this many pixels on their longer side.
     */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    private static ImgUtils instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ImgUtils getInstance() {
        if (instance == null) {
            instance = new ImgUtils();
        }
        return instance;
    }

    /**
     * The folder for downloaded and compressed images, without a trailing slash; created if
     * missing.
     */
    public String getPath() {
        File dir = new File(IOUtils.getSDPath() + Constants.App_Directory + "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * Loads url into imageView unless the activity is already going away.
     */
    public void glideImg(Activity activity, String url, RequestOptions options, ImageView imageView) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Glide.with(activity).load(url).apply(options).into(imageView);
    }

    /**
     * Scales the image at path down to MAX_SIDE and writes it as a JPEG into getPath(), off the
     * main thread. callBack.onSuccess gets the new file on the main thread; if the image cannot
     * be read or written, it gets the original file.
     */
    public void imgCompress(Context context, String path, CompressCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File source = new File(path);
                File result = compress(source);
                final File done = result != null ? result : source;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onSuccess(done);
                        }
                    }
                });
            }
        }).start();
    }

    private File compress(File source) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        File target = new File(getPath(), "compress_" + name + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            return target;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Shows the stored user's photo ("userBean" preference) as a circle.
     */
    public static void loadHeaderImageView(Context context, ImageView imageView) {
        UserBean userBean = PreferencesUtils.getUserBean(context);
        if (userBean == null || TextUtils.isEmpty(userBean.getPhoto())) {
            return;
        }
        Glide.with(context).load(userBean.getPhoto()).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * Asks the media scanner to add file to the gallery.
     */
    public static void notifyGalleryScan(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    public interface CompressCallBack {
        void onSuccess(File file);
    }
}
