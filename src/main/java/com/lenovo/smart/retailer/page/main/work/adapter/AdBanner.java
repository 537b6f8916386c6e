package com.lenovo.smart.retailer.page.main.work.adapter;

import android.widget.ImageView;

/**
 * Banner pager adapter under this package's name; the behaviour is that of
 * com.lenovo.selfchecking.base.banner.AdBanner.
 */
public class AdBanner extends com.lenovo.selfchecking.base.banner.AdBanner {

    public AdBanner(ImageView[] imageViews) {
        super(imageViews);
    }
}
