/*
 * The field names are the reply's JSON keys, because AListBean fills items with Gson by field
 * name. Serializable lets LiveHomeListActivity put an item into an Intent extra.
 */
package com.lenovo.vhalllive.bean;

import java.io.Serializable;

/**
 * One webinar of webinar/list. status 1 is live now (pv viewers), 2 an announcement, 5 a replay.
 */
public class LiveListItemBean implements Serializable {
    private String webinar_id;
    private String subject;
    private String thumb;
    private String user_id;
    private String start_time;
    private int status;
    private int pv;

    public String getWebinar_id() {
        return webinar_id;
    }

    public String getSubject() {
        return subject;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getStatus() {
        return status;
    }

    public int getPv() {
        return pv;
    }
}
