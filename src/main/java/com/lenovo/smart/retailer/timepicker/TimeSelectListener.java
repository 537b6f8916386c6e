/*
 * Callback that receives the chosen time as a string.
 */
package com.lenovo.smart.retailer.timepicker;

/**
 * 选中的时间的监听器
 */
public interface TimeSelectListener {
    void selectTime(String time);
}
