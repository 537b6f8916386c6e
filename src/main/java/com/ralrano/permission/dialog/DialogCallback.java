/*
 * Accept hook for the agreement dialog; its default body does nothing.
 */
package com.ralrano.permission.dialog;

public interface DialogCallback {
    /**
     * 对话框选择”同意“后触发
     */
    default void onPositive() {

    }
}
