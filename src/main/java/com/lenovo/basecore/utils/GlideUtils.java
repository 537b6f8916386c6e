package com.lenovo.basecore.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {
    private static GlideUtils utils;

    public static GlideUtils getInstance() {
        if (utils == null) {
            utils = new GlideUtils();
        }
        return utils;
    }

    /** Loads url into imageView, with defDrawableRes while it loads and when it fails; a null context loads nothing. */
    public void showImg(Context context, String url, ImageView imageView, int defDrawableRes) {
        if (context != null) {
            RequestOptions options = new RequestOptions().placeholder(defDrawableRes).error(defDrawableRes);
            Glide.with(context).load(url).apply(options).into(imageView);
        }
    }
}
