/*
 * Async job that records one analytics event as a database row. A caller builds the job with an
 * id, type and name, chains the optional setters, and hands it to a runner. When execute runs, it
 * adds app identity from AppInfo and inserts an EventBean through SqlHelper.
 */
package com.belnevex.common.worker;

import com.belnevex.common.async.AsyncWorker;
import com.belnevex.common.database.SqlHelper;
import com.belnevex.common.database.bean.EventBean;
import com.belnevex.common.exception.SelfCustomedException;
import com.belnevex.common.overall.EventType;
import com.belnevex.common.utils.AppInfo;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件信息任务
 */

public class EventInfoWorker implements AsyncWorker<String> {
    /**
     * Label and extra start out empty, so an event with neither stored gets "[]" and "{}" rather
     * than null.
     */
    private JSONArray label = new JSONArray();
    private JSONObject extra = new JSONObject();
    private String eventId;
    private EventType eventType;
    private String eventName;
    /**
     * Counters and times default to 0 and -1; -1 marks a time that was never set.
     */
    private int value = 0;
    private long startTime = -1;
    private long endTime = -1;

    public EventInfoWorker(String eventId, EventType eventType, String eventName) {
        this.eventId = eventId;
        this.eventType = eventType;
        this.eventName = eventName;
    }

    public EventInfoWorker setLabel(JSONArray label) {
        this.label = label;
        return this;
    }

    public EventInfoWorker setExtra(JSONObject extra) {
        this.extra = extra;
        return this;
    }

    public EventInfoWorker setValue(int value) {
        this.value = value;
        return this;
    }

    public EventInfoWorker setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public EventInfoWorker setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    @Override
    public String execute() throws Exception {
        // A start time is required, and an unset one stops the job before anything is stored; an
        // end time still at -1 is stored as is.
        if (startTime == -1) {
            throw new SelfCustomedException("Event Start Time can not be empty");
        }
        EventBean eventBean = new EventBean();
        AppInfo appInfo = AppInfo.getInstance();
        // The row id is the current milliseconds plus a random number from 0 to 99, for example
        // "1234_57".
        eventBean.setId(System.currentTimeMillis() + "_" + new Random().nextInt(100));
        eventBean.setAppkey(appInfo.getAppKey());
        eventBean.setUniqueId(appInfo.getUniqueId());
        eventBean.setVersion(appInfo.getVersion());
        eventBean.setEventId(eventId);
        // The type is stored as its string form.
        eventBean.setEventType(eventType.toString());
        eventBean.setEventName(eventName);
        eventBean.setLabel(label.toString());
        eventBean.setExtra(extra.toString());
        eventBean.setValue(value);
        eventBean.setStartTime(startTime);
        eventBean.setEndTime(endTime);
        // Inserts a new row; nothing here updates an earlier event.
        SqlHelper.getInstance().insert(eventBean);
        return "event_success";
    }
}
