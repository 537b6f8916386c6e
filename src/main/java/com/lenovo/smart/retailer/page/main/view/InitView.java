/*
 * Launch screen contract: supplies a Context and receives the picture URL.
 */
package com.lenovo.smart.retailer.page.main.view;

import android.content.Context;

public interface InitView {


    Context getContext();

    void initResult(String result);


}
