/*
 * Presenter contract for fetching the launch picture.
 */
package com.lenovo.smart.retailer.page.main.presenter;

public interface InitPresenter {

    void getOpenPicture();
}
