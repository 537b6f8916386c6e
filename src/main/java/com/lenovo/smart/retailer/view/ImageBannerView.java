/*
 * A RecyclerView that sets itself up in its constructor with a horizontal LinearLayoutManager and
 * a PagerSnapHelper, which centres the nearest item when scrolling settles. The shorter
 * constructors chain to the three-argument one, so each gets this setup, and the caller supplies
 * the adapter.
 */
package com.lenovo.smart.retailer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal strip of pictures that stops on one picture at a time; its adapter reports taps
 * through OnBannerItemClickListener.
 */
public class ImageBannerView extends RecyclerView {

    public ImageBannerView(Context context) {
        this(context, null);
    }

    public ImageBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageBannerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Nested scrolling is turned off, so the banner's scrolling is not passed on to a
        // scrolling parent.
        setNestedScrollingEnabled(false);
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int index);
    }
}
