// Stand-in for the AutoLayout SDK (com.zhy.autolayout): a plain FrameLayout; it does not rescale the
// layout's px sizes to a design size.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AutoFrameLayout extends FrameLayout {

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
