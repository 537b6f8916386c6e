// Stand-in for the AutoLayout SDK (com.zhy.autolayout): a plain RelativeLayout; it does not rescale the
// layout's px sizes to a design size.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
