package com.lenovo.smart.retailer.page.main.bean;

/**
 * Today's launch picture, as returned by Api.GET_OPEN_PICTURE.
 */
public class InitLaunchBean {

    private String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }
}
