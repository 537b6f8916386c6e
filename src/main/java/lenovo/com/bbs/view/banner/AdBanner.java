/*
 * Shows a fixed array of ImageViews as pager pages, adding and removing the same view instances
 * rather than creating new ones. After setData or any notify, each page counted at that moment is
 * reported as POSITION_NONE once, so the pager discards and re-creates its current pages from the
 * new array.
 */
package lenovo.com.bbs.view.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * =============================================================
 * DESC: 轮播广告
 * =============================================================
 */
public class AdBanner extends PagerAdapter{
    private ImageView[] imageViews;
    /**
     * Number of getItemPosition calls still to answer with POSITION_NONE since the last
     * notifyDataSetChanged.
     */
    private int mChildCount = 0;

    public AdBanner(ImageView[] imageViews) {
        this.imageViews = imageViews;
    }

    @Override
    public int getCount() {
        return imageViews.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 销毁position位置的界面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The index is reduced modulo the array length; with 3 views, position 4 maps to index 1.
        container.removeView(imageViews[position % imageViews.length]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(imageViews[position % imageViews.length], 0);
        return (imageViews[position % imageViews.length]);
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
        // With 3 views, the first three calls after a notify return POSITION_NONE and later calls
        // fall back to the default result.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
