/*
 * Inflation of plain FrameLayout, LinearLayout and RelativeLayout tags in any subclass activity is
 * redirected to the matching AutoLayout container. LayoutInflater calls onCreateView once per tag,
 * and every other tag falls through to the normal FragmentActivity inflation.
 */
package com.lenovo.selfchecking.base.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public abstract class MyAutolayoutactivity extends FragmentActivity {
    private static final String LAYOUT_LINEARLAYOUT = "LinearLayout";
    private static final String LAYOUT_FRAMELAYOUT = "FrameLayout";
    private static final String LAYOUT_RELATIVELAYOUT = "RelativeLayout";

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Matching is on the exact short tag name, so a fully qualified tag such as
        // android.widget.LinearLayout stays null here and is inflated normally.
        ViewGroup viewGroup = null;
        if (name.equals(LAYOUT_FRAMELAYOUT)) {
            viewGroup = new AutoFrameLayout(context, attrs);
        }
        if (name.equals(LAYOUT_LINEARLAYOUT)) {
            viewGroup = new AutoLinearLayout(context, attrs);
        }
        if (name.equals(LAYOUT_RELATIVELAYOUT)) {
            viewGroup = new AutoRelativeLayout(context, attrs);
        }
        // A null result from FragmentActivity tells the inflater to build the view itself.
        return viewGroup != null ? viewGroup : super.onCreateView(name, context, attrs);
    }

}
