/*
 * Builds badge views pinned to the top-end corner of a target view. Each badge uses the same tip
 * background drawable, text size 10 and badge text colour, and only the number and the gravity
 * offset differ.
 */
package com.lenovo.smart.retailer.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lenovo.smart.retailer.R;

import q.rorbin.badgeview.QBadgeView;

public class BadgeUtil {

    /**
     * Binds a badge showing number to view and returns nothing, unlike the two getters below.
     */
    public static void setQView(Context context, View view, int number) {
        QBadgeView qView = new QBadgeView(context);
        qView.bindTarget(view)
                .setBadgeNumber(number)
                .setGravityOffset(20, -4, true)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeBackground(context.getResources().getDrawable(R.drawable.tip))
                .setBadgeTextSize(10, true)
                .setBadgeTextColor(context.getResources().getColor(R.color.customer_bage_text_color));
    }

    /**
     * Returns a badge bound to view with no number set, so the caller sets the number later.
     */
    public static QBadgeView getQView(Context context, View view) {
        QBadgeView qViewNew = new QBadgeView(context);
        qViewNew.bindTarget(view)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(20, -4, true)
                .setBadgeBackground(context.getResources().getDrawable(R.drawable.tip))
                .setBadgeTextSize(10, true)
                .setBadgeTextColor(context.getResources().getColor(R.color.customer_bage_text_color));

        return qViewNew;
    }

    /**
     * Same as getQView, except that the gravity offset is (-4, 0) instead of (20, -4).
     */
    public static QBadgeView getQViewForImageView(Context context, View view) {
            QBadgeView qViewNew = new QBadgeView(context);
            qViewNew.bindTarget(view)
                    .setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setGravityOffset(-4, 0, true)
                    .setBadgeBackground(context.getResources().getDrawable(R.drawable.tip))
                    .setBadgeTextSize(10, true)
                    .setBadgeTextColor(context.getResources().getColor(R.color.customer_bage_text_color));

        return qViewNew;
    }
}
