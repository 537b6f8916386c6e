/*
 * Single entry point a preview view calls to build price-tag images.
 */
package com.lenovo.smart.retailer.page.epricetag.presenter;

public interface IPriceTagPreviewPresenter {
    void generate();
}
