// Stand-in for the CalendarView SDK (com.haibin.calendarview): a day (month 1-12).
package com.haibin.calendarview;

/**
 * This stub holds only the year, month and day. The library's Calendar also carries lunar and
 * scheme data.
 */
public class Calendar {

    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
