/*
 * Same contract as BaseView: toggle loading and supply a Context.
 */
package com.lenovo.smart.retailer.base;

import android.content.Context;

public interface BaseViewS {
    void showLoading();
    void hindLoading();
    Context getCustomContext();
}
