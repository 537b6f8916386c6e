/*
 * View contract that lets presenters report a coded message and obtain a Context.
 */
package com.lenovo.shop_home.base;

import android.content.Context;

public interface BaseView {
    void showMessage(int what, String message);

    Context getContext();
}
