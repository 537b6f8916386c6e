package com.lenovo.retailer.home.app.new_page.main.home.module.module;

import java.io.Serializable;
import java.util.List;

/**
 * One card of a home tab (Api.GET_FAST_ENTRY). styleId "1" is a data grid loaded from dataUrl
 * with dataParams ("a=1&b=2"); "2" and "3" show the pictures in medias. androidFunctionUrl and its
 * params are what "more" opens, a web page when functionType is "H5". expand is kept on the phone
 * only: true while the user has folded the card.
 */
public class FastEntryFunction implements Serializable {

    private String styleId;
    private String title;
    private String dataUrl;
    private String dataParams;
    private String androidFunctionUrl;
    private String androidFunctionParams;
    private String functionType;
    private List<FastMediaModel> medias;
    private boolean expand;

    public String getStyleId() {
        return styleId;
    }

    public String getTitle() {
        return title;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public String getDataParams() {
        return dataParams;
    }

    public String getAndroidFunctionUrl() {
        return androidFunctionUrl;
    }

    public String getAndroidFunctionParams() {
        return androidFunctionParams;
    }

    public String getFunctionType() {
        return functionType;
    }

    public List<FastMediaModel> getMedias() {
        return medias;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
