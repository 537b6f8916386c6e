package com.lenovo.smart.retailer.bean;

import java.io.Serializable;

/**
 * Content of an output-order push; PushReceiver shows its title as the notification title.
 */
public class AlertBean implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
