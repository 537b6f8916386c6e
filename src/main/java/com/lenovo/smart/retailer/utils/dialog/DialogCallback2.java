/*
 * Two-method callback for a confirming and a declining dialog choice.
 */
package com.lenovo.smart.retailer.utils.dialog;

public interface DialogCallback2 {
    public void onPositive();
    public void onNegative();
}
