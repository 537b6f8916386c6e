/*
 * Callback that receives the position of the item picked in a scrolling list.
 */
package com.lenovo.smart.retailer.timepicker;

public interface LoopListener {
    void onItemSelect(int position);
}
