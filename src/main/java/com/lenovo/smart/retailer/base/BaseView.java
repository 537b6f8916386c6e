/*
 * Contract for a view that toggles loading and supplies a Context.
 */
package com.lenovo.smart.retailer.base;

import android.content.Context;

public interface BaseView {
    void showLoading();
    void hindLoading();
    Context getCustomContext();
}
