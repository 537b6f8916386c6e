/*
 * Builds event messages as a JSON object with eventType and eventObject keys and reads them back
 * into a NotifyBean; the singleton holds no state.
 */
package com.lenovo.shop_home.observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notify 通知
 * 此类方法用来获取固定格式的通知内容
 */
public class Notify {

    private static volatile Notify notify;

    private Notify() {
    }

    public static synchronized Notify getInstance() {
        if (notify == null) {
            notify = new Notify();
        }
        return notify;
    }

    /**
     * 返回标准的通知事件
     *
     * @param eventType  事件类型
     * @param eventObject 事件对象
     */
    public JSONObject notifyEvent(String eventType, Object eventObject) {
        JSONObject notifyEvent = new JSONObject();
        try {
            notifyEvent.put("eventType", eventType);
            // Under org.json, putting a null eventObject removes the key, so getNotifyEvent later
            // reads it back as null.
            notifyEvent.put("eventObject", eventObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return notifyEvent;
    }

    /**
     * 获取事件通知对象
     */
    public NotifyBean getNotifyEvent(JSONObject notifyEvent) {
        NotifyBean notifyBean = new NotifyBean();
        // A missing eventType becomes an empty string.
        notifyBean.setEventType(notifyEvent.optString("eventType"));
        notifyBean.setObject(notifyEvent.opt("eventObject"));
        return notifyBean;
    }
}
