/*
 * Supplies a ScrollBar slider whose view is inflated from a layout resource and sized from that
 * layout's own width and height or, where those are not positive, from the tab size the indicator
 * passes in. Gravity defaults to BOTTOM and scroll callbacks are ignored.
 */
package com.lenovo.vhalllive.view.indicator.view.indicator.slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LayoutBar implements ScrollBar {

    protected Context context;

    protected View view;

    protected ScrollBar.Gravity gravity;

    protected int height;

    protected int width;

    protected int layoutId;

    private ViewGroup.LayoutParams layoutParams;

    public LayoutBar(Context context, int layoutId) {
        this(context, layoutId, ScrollBar.Gravity.BOTTOM);
    }

    public LayoutBar(Context context, int layoutId, ScrollBar.Gravity gravity) {
        this.context = context;
        this.layoutId = layoutId;
        // Inflating against a throwaway LinearLayout parent without attaching keeps the root's
        // layout_width and layout_height as LayoutParams, so getLayoutParams() below is not null.
        this.view = LayoutInflater.from(context).inflate(layoutId, new LinearLayout(context), false);
        layoutParams = view.getLayoutParams();
        // match_parent (-1) and wrap_content (-2) are not positive, so a layout using them counts
        // as having no fixed size.
        this.height = view.getLayoutParams().height;
        this.width = view.getLayoutParams().width;
        this.gravity = gravity;
    }

    @Override
    public int getWidth(int tabWidth) {
        // width is read once at construction; when it is not positive, the current tab width is
        // written into the view's params and returned, so the bar follows tab size changes, e.g. a
        // match_parent bar on a 120px tab gets 120.
        return width > 0 ? width : (layoutParams.width = tabWidth);
    }

    @Override
    public int getHeight(int tabHeight) {
        return height > 0 ? height : (layoutParams.height = tabHeight);
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public ScrollBar.Gravity getGravity() {
        return gravity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }
}
