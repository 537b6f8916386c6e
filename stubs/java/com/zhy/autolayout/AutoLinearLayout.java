// Stand-in for the AutoLayout SDK (com.zhy.autolayout): a plain LinearLayout; it does not rescale the
// layout's px sizes to a design size.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
