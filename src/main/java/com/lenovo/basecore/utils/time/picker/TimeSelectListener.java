package com.lenovo.basecore.utils.time.picker;

/**
 * Receives the date chosen in TimePicker ("yyyy-MM" or "yyyy-MM-dd"); the same listener as the
 * app's timepicker.TimeSelectListener.
 */
public interface TimeSelectListener extends com.lenovo.smart.retailer.timepicker.TimeSelectListener {
}
