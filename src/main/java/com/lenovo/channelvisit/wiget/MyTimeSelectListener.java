package com.lenovo.channelvisit.wiget;

/**
 * Receives the date chosen in MyDatePicker, as "yyyy-MM-dd".
 */
public interface MyTimeSelectListener {
    void selectTime(String time);
}
