package com.lenovo.retailer.home.app.new_page.main.home.function.listener;

/**
 * Answer of one data card load: resultType 0 with the rows as JSON (an array of rows, each an
 * array of cells), any other type with the reason.
 */
public interface DataViewCall {
    void callBackResult(int resultType, String result);
}
