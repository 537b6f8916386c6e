package com.lenovo.smart.retailer.page.monitor.presenter;

/**
 * The camera shops of a region and the regions to filter by.
 */
public interface ShopListPresenter {

    /**
     * type "1" all shops (region empty), "2" the shops of the region key; refreshToken asks for a
     * new stream access token.
     */
    void getCameraList(String type, String region, boolean refreshToken);

    void getRegions();
}
