/*
 * Customer record extended with a last order time, a total points count and a note id, each behind
 * a plain getter and setter, on top of the fields inherited from CustomerBean.
 */
package com.lenovo.smart.retailer.page.me.customer.bean;

public class CustomerDetailBean extends CustomerBean {

    private String lastOrderTime;//最后下单时间
    /**
     * A primitive int, so it reads 0 when never set.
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
