package com.lenovo.salesreport.presenter;

public interface ISalesReport {

    /**
     * Loads one page of the clerk's reports created between start and end (either may be ""); the
     * rows go to HistoryView.detailStatusResult.
     */
    void getSalesDetailByState(String page, String start, String end);
}
