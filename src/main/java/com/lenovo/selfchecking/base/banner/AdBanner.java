/*
 * Adapts a fixed array of ImageViews as ViewPager pages: each page's key object is the view
 * itself. setData swaps the array, and the overridden notifyDataSetChanged and getItemPosition
 * together make the pager drop and rebuild every existing page instead of keeping stale ones.
 */
package com.lenovo.selfchecking.base.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

public class AdBanner extends PagerAdapter {
    private ImageView[] imageViews;
    /**
     * Countdown of pages still to report POSITION_NONE after a data change; set from getCount in
     * notifyDataSetChanged.
     */
    private int mChildCount = 0;

    /**
     * 构造函数
     */
    public AdBanner(ImageView[] imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        // 返回参数长
        return imageViews.length;
    }

    /**
     * 删除所需要删除的view
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position % imageViews.length < imageViews.length)
            container.removeView(imageViews[position % imageViews.length]);
    }

    /**
     * 返回要显示的view
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The modulo maps the pager position to an array index; with getCount equal to the array
        // length it is unchanged, e.g. position 2 of 3 gives index 2.
        container.addView(imageViews[position % imageViews.length], 0);
        return imageViews[position % imageViews.length];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setData(ImageView[] imageViews) {
        this.imageViews = imageViews;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // After a change with 3 images, the first 3 calls return POSITION_NONE so those pages are
        // destroyed and re-instantiated from the new array; later calls fall back to the default.
        if (mChildCount > 0) {
            mChildCount--;
            return PagerAdapter.POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
