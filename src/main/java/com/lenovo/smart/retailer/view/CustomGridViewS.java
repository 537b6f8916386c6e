/*
 * A GridView that measures itself at the full height of all its rows instead of scrolling, so it
 * can sit inside another scrolling container.
 */
package com.lenovo.smart.retailer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class CustomGridViewS extends GridView {
    public CustomGridViewS(Context context) {
        super(context);
    }

    public CustomGridViewS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridViewS(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 让高度完全展开，以便嵌套在滚动视图中显示全部条目
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // `Integer.MAX_VALUE >> 2` is the largest size that fits in a MeasureSpec's size bits;
        // with AT_MOST, the grid takes the height its content needs.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
