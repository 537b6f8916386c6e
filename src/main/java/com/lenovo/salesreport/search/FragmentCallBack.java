/*
 * Lets a history page report its item count to its host.
 */
package com.lenovo.salesreport.search;

/**
 * 回调给SalesReportSearchActivity设置Tab标题
 */
public interface FragmentCallBack {
    void setCountNumber(int number);

}
