/*
 * Plain bean for one recorded event: BaseDb maps every instance field to a column of event_info by
 * reflection, with strings as TEXT, value, startTime and endTime as INTEGER, and id as the primary
 * key.
 */
package com.belnevex.common.database.bean;

import com.belnevex.basedb.annotation.sqlite.Table;

/**
 * A recorded event; label holds a JSON array and extra a JSON object, as text. One row of the
 * SDK's database (SqlHelper), kept until the server has taken it.
 */
@Table(name = "event_info")
public class EventBean {

    /**
     * Key column; BaseDb's update and deleteById match rows on it.
     */
    private String id;
    /**
     * Has no getter, but BaseDb reads the field directly, so it is still written as a column.
     */
    private String appkey;
    private String uniqueId;
    private String version;
    private String eventId;
    /**
     * Holds the string of an EventType, for example CUSTOM_EVENT's.
     */
    private String eventType;
    private String eventName;
    /**
     * Stored as plain text; BaseDb neither parses nor checks the JSON.
     */
    private String label;
    private String extra;
    /**
     * An int column: written as a long through ContentValues and read back with getInt, so a NULL
     * cell leaves it at 0.
     */
    private int value;
    /**
     * Both times are longs, stored as INTEGER; a bean whose end was never set stores 0.
     */
    private long startTime;
    private long endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
