package com.lenovo.smart.retailer.page.main.work.bean;

/**
 * One advertisement of a banner slot (Api.GET_BANNER): the image in adContent, the page it opens
 * in adUrl. Also cached as JSON under the "banner" and "helpInfo" preferences.
 */
public class BannerInfo {

    private int id;
    private String adContent;
    private String adUrl;
    private String share_title;

    public int getId() {
        return id;
    }

    public String getAdContent() {
        return adContent;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getShare_title() {
        return share_title;
    }
}
