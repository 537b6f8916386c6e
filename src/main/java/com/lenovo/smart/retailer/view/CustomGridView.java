package com.lenovo.smart.retailer.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for CustomGridViewS: a GridView that shows all its rows inside a scrolling
 * parent.
 */
public class CustomGridView extends CustomGridViewS {
    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
