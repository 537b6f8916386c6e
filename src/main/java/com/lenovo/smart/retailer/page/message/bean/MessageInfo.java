package com.lenovo.smart.retailer.page.message.bean;

import java.io.Serializable;

/**
 * One message category (type id, name, icon url, last title and time, unread count). It travels
 * in the "messageInfo" extra of MessageListActivity.
 */
public class MessageInfo implements Serializable {
    private int id;
    private String name;
    private String url;
    private String lastTile;
    private String lastCreateAt;
    private int unReadNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getLastTile() {
        return lastTile;
    }

    public String getLastCreateAt() {
        return lastCreateAt;
    }

    public int getUnReadNum() {
        return unReadNum;
    }
}
