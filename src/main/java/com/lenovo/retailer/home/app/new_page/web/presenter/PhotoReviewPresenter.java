package com.lenovo.retailer.home.app.new_page.web.presenter;

/**
 * Uploads the photo taken for review, for the given POS shop.
 */
public interface PhotoReviewPresenter {

    void uploadImgToServer(String filePath, String shopId);
}
