/*
 * Converts between dp and px using the screen density, adding 0.5 before truncating to round to
 * nearest; with a null context it assumes density 1.5 and only truncates, so 10dp gives 15px.
 */
package com.lenovo.shop_home.utils;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        if (context == null) return (int) (dp * 1.5);
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Converts pixels into dp
     *
     * @param px
     * @return dp
     */
    public static int px2dp(Context context, float px) {
        if (context == null) return (int) (px / 1.5);
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
