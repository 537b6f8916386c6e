/*
 * Feeds a ViewPager from a list of ImageViews owned by the caller. The adapter keeps that list
 * itself, not a copy, so the page count and pages follow later changes to the list once the pager
 * is notified.
 */
package com.lenovo.shop_home.discussion.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a picture viewer, one ImageView each. After views are removed from the list,
 * notifyDataSetChanged rebuilds every page.
 */
public class ImagesAdapter extends PagerAdapter {
    private final ArrayList<ImageView> imageViews;

    public ImagesAdapter(ArrayList<ImageView> imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The list's own view is attached; addView throws if that view still has a parent, so
        // destroyItem must have removed it first.
        ImageView view = imageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
