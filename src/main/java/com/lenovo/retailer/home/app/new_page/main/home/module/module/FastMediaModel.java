package com.lenovo.retailer.home.app.new_page.main.home.module.module;

import java.io.Serializable;

/**
 * One picture of an image card.
 */
public class FastMediaModel implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
