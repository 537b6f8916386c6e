/*
 * An image button that switches a map screen between two layouts each time it is pressed. The
 * caller supplies the map and the list through setView and the search panel through
 * setLl_search_map. Each ACTION_DOWN flips isSetEnlarge, swaps the arrow icon, and moves the map's
 * bottom margin and the panel's height by 200 pixels, undoing the previous step. No layout change
 * happens until both the map and the list have been set.
 */
package com.lenovo.baiducore.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.lenovo.baiducore.R;
import com.lenovo.baiducore.utils.Utils;

// 这是带状态（放大缩小）的图片（适用于地图的放大缩小）
public class UpDownImageView extends AppCompatImageView {
    /**
     * Used only in the null check that gates resizing; the list itself is never resized.
     */
    private RecyclerView recyclerview;
    private MapView mapView;
    private LinearLayout ll_search_map;

    /**
     * The constructors do not call init, so the first icon comes from the layout XML, not from
     * this flag.
     */
    boolean isSetEnlarge = false; // 默认是缩小状态（在View图片上面有一个向上和向下的箭头）

    public UpDownImageView(Context context) {
        super(context);
    }

    public UpDownImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpDownImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        if (!isSetEnlarge) {
            setImageResource(R.drawable.icon_map_up);
        } else {
            setImageResource(R.drawable.icon_map_down);
        }

        setViewHeight();
    }

    /**
     * Each call shifts values from their current state. For example, a panel 600 pixels high
     * becomes 400 when the flag turns false and 600 again when it turns true, and the map margin
     * moves by 200 the other way.
     */
    private void setViewHeight() {
        if (mapView != null && recyclerview != null) {
            // ========放大缩小View并且确定View位置====================
            // 设置mapView的bottomMargin
            ConstraintLayout.LayoutParams mapLayoutParams = (ConstraintLayout.LayoutParams) mapView.getLayoutParams();
            // The margin changes by a relative amount, so the two branches cancel out only if they
            // alternate, which the toggle in changeView provides.
            if (!isSetEnlarge) {
                mapLayoutParams.bottomMargin -= 200;
            } else {
                mapLayoutParams.bottomMargin += 200;
            }
            mapView.setLayoutParams(mapLayoutParams);

            // ll_search_map is not part of the null check above, so it must also be set before the
            // first toggle once the map and list are set.
            ConstraintLayout.LayoutParams llLayoutParams = (ConstraintLayout.LayoutParams) ll_search_map.getLayoutParams();
            if (!isSetEnlarge) {
                // The new height comes from the panel's measured height, so the panel must already
                // have been laid out when this runs.
                llLayoutParams.height = ll_search_map.getHeight() - 200;
            } else {
                llLayoutParams.height = ll_search_map.getHeight() + 200;
            }
           ll_search_map.setLayoutParams(llLayoutParams);
        }
    }

    public void setView(RecyclerView recyclerview, MapView mapView) {
        this.recyclerview = recyclerview;
        this.mapView = mapView;
    }

    public void setLl_search_map(LinearLayout ll_search_map) {
        this.ll_search_map = ll_search_map;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Toggles on press, not on release, and returns true to consume the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            changeView();
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void changeView() {
        // The keyboard is hidden only when leaving the enlarged state, and the view's context must
        // be an Activity for the cast to work.
        if (isSetEnlarge) {
            Utils.hideKeyBoard((Activity) getContext());
        }
        // The flag is flipped before init so that the icon and the sizes follow the new state.
        isSetEnlarge = !isSetEnlarge;
        init();
    }

    public boolean isSetEnlarge() {
        return isSetEnlarge;
    }

}
