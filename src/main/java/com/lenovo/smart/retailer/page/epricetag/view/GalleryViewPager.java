package com.lenovo.smart.retailer.page.epricetag.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager shown as a gallery: the selected page keeps its size and the pages beside it are
 * scaled down to the narrow factor (0.93 keeps 93% of their size).
 */
public class GalleryViewPager extends ViewPager {
    private float narrowFactor = 1f;

    public GalleryViewPager(Context context) {
        this(context, null);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // position is 0 for the selected page and +-1 for its neighbours.
                float offset = Math.min(Math.abs(position), 1f);
                float scale = 1f - (1f - narrowFactor) * offset;
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }

    public void setNarrowFactor(float narrowFactor) {
        this.narrowFactor = narrowFactor;
        requestLayout();
    }
}
