package com.lenovo.selfchecking.base.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image from a URL into a view.
 */
public class ImageHelper {
    private static final ImageHelper INSTANCE = new ImageHelper();

    public static ImageHelper getInstance() {
        return INSTANCE;
    }

    public void get(String url, ImageView view) {
        Glide.with(view).load(url).into(view);
    }
}
