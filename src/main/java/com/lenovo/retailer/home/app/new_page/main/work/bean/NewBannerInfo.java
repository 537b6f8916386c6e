package com.lenovo.retailer.home.app.new_page.main.work.bean;

/**
 * One slide of the home carousel (Api.GET_NEW_BANNER): its picture, what a tap opens
 * (androidFunctionUrl, a native path when functionType is "native", else a web page) and whether
 * that page may be shared ("1") and under which title. Cached as JSON under the "banner"
 * preference.
 */
public class NewBannerInfo {

    private int id;
    private String thumbnail;
    private String androidFunctionUrl;
    private String functionType;
    private String share;
    private String shareTitle;

    public int getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getAndroidFunctionUrl() {
        return androidFunctionUrl;
    }

    public String getFunctionType() {
        return functionType;
    }

    public String getShare() {
        return share;
    }

    public String getShareTitle() {
        return shareTitle;
    }
}
