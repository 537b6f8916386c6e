/*
 * Serializable holder of three String values of an honor or integral push, each read and written
 * through a plain getter and setter with no checks; any value never set stays null.
 */
package com.lenovo.smart.retailer.bean;

import java.io.Serializable;

/**
 * The "extra" JSON of honor and integral pushes (HonorDialogActivity, IntegralDialogActivity).
 */
public class HonorExtraBean implements Serializable {

    private String id;
    private String categoryId;
    private String message_content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }
}
