/*
 * Supplies per-item spacing to a RecyclerView from a map keyed by the four side-name constants.
 * getItemOffsets copies each side found in the map into the offset rectangle and leaves sides
 * missing from the map unchanged. It then zeroes the right spacing for items at odd layout
 * positions.
 */
package com.lenovo.smart.retailer.page.monitor.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    public static final String TOP_DECORATION = "top_decoration";
    public static final String LEFT_DECORATION = "left_decoration";
    public static final String RIGHT_DECORATION = "right_decoration";
    public static final String BOTTOM_DECORATION = "bottom_decoration";

    /**
     * Held by reference and read on every layout pass, so later changes to the caller's map affect
     * the following layouts.
     */
    private HashMap<String, Integer> mSpaceValueMap;

    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> mSpaceValueMap) {
        this.mSpaceValueMap = mSpaceValueMap;
    }


    /**
     * Example: a map holding only LEFT=10 and RIGHT=10 gives position 2 left 10 and right 10, and
     * position 3 left 10 and right 0.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mSpaceValueMap.get(RecyclerViewSpacesItemDecoration.TOP_DECORATION) != null) {
            outRect.top = mSpaceValueMap.get(RecyclerViewSpacesItemDecoration.TOP_DECORATION);
        }
        if (mSpaceValueMap.get(RecyclerViewSpacesItemDecoration.LEFT_DECORATION) != null) {
            outRect.left = mSpaceValueMap.get(RecyclerViewSpacesItemDecoration.LEFT_DECORATION);
        }
        if (mSpaceValueMap.get(RecyclerViewSpacesItemDecoration.RIGHT_DECORATION) != null) {
            outRect.right = mSpaceValueMap.get(RecyclerViewSpacesItemDecoration.RIGHT_DECORATION);
        }
        if (mSpaceValueMap.get(RecyclerViewSpacesItemDecoration.BOTTOM_DECORATION) != null) {
            outRect.bottom = mSpaceValueMap.get(RecyclerViewSpacesItemDecoration.BOTTOM_DECORATION);
        }
        // 奇数位置的条目不留右侧间距
        if ((parent.getChildLayoutPosition(view) & 1) != 0) {
            outRect.right = 0;
        }
    }
}
