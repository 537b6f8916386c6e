package com.lenovo.retailer.home.app.new_page.web.bean;

/**
 * One entry of the long-press menu on a web image: its position, the text shown and the value it
 * acts on (the image URL or a decoded QR link).
 */
public class ImageScanBean {

    private int index;
    private String text;
    private String value;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
