package com.lenovo.shop_home.observer;

/**
 * One event of the module's observer: its type ("com.lenovo.discussion.add", ...) and its object.
 */
public class NotifyBean {

    private String eventType;
    private Object object;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
