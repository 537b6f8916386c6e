/*
 * Pairs a type string with an android.os.Message; the constructor sets both once, and afterwards
 * they are only read through the getters.
 */
package com.lenovo.smart.retailer.page.web.bean;

import android.os.Message;

public class MessageEvent {

    private android.os.Message message;
    private String type;

    public MessageEvent(String type, Message message) {
        this.message = message;
        this.type = type;
    }

    public android.os.Message getMessage() {
        return message;
    }

    public String getType() {
        return type;

    }
}
