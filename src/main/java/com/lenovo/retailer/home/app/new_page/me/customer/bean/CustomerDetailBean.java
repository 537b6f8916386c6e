/*
 * Extends CustomerBean with three detail fields: last order time, total points and a note id. It
 * has only plain getters and setters and does no parsing or validation.
 */
package com.lenovo.retailer.home.app.new_page.me.customer.bean;

import com.lenovo.smart.retailer.page.me.customer.bean.CustomerBean;

public class CustomerDetailBean extends CustomerBean {
    /**
     * Kept as a String exactly as received, with no date parsing.
     */
    private String lastOrderTime;
    /**
     * This is a primitive, so it reads 0 when never set.
     */
    private int totalPoints;
    private String noteId;

    public String getLastOrderTime() {
        return lastOrderTime;
    }

    public void setLastOrderTime(String lastOrderTime) {
        this.lastOrderTime = lastOrderTime;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }
}
