package com.lenovo.selfchecking.base.components.horizontallist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of AbsBaseHorizontalListFragment (a plain list here).
 */
public class HorizontalListView extends ListView {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
