package com.lenovo.common_scan.siot_report.dialog;

/**
 * 对话框执行措施
 */
public interface DialogInterface {
    /**
     * 执行措施
     *
     * @param type 执行措施的类型
     */
    void executeOperation(int type);
}
