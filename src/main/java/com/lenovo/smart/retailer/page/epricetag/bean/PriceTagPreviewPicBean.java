package com.lenovo.smart.retailer.page.epricetag.bean;

/**
 * One generated price-tag picture: the server url and, once downloaded, its local file path.
 */
public class PriceTagPreviewPicBean {
    private String url;
    private String localPath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
