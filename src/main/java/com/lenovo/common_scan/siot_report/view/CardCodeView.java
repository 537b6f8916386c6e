package com.lenovo.common_scan.siot_report.view;

/**
 * 卡号信息回调接口
 */
public interface CardCodeView {
    /**
     * 错误回调
     *
     * @param errorCode 错误编号
     */
    void error(int errorCode);

    /**
     * 结果回调
     *
     * @param data CardCodeEntity为卡号信息，"1"/"0"为SN检测结果，"2"为提交成功
     */
    void result(Object data);
}
