/*
 * Loads an image URL into an ImageView with Glide, showing one drawable while loading and on
 * failure, default_avatar unless another is given.
 */
package com.lenovo.shop_home.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.shop_home.R;

public class GlideUtils {
    private static GlideUtils utils;

    public static GlideUtils getInstance() {
        if (utils == null) {
            utils = new GlideUtils();
        }
        return utils;
    }

    public void showImg(Context context, String url, ImageView imageView) {
        showImg(context, url, imageView, R.drawable.default_avatar);
    }

    public void showImg(Context context, String url, ImageView imageView, int defDrawableRes) {
        // With a null context nothing is loaded and the view keeps whatever it showed before.
        if (context != null) {
            RequestOptions options = new RequestOptions();
            options.placeholder(defDrawableRes);
            options.error(defDrawableRes);
            Glide.with(context).load(url).apply(options).into(imageView);
        }

    }
}
