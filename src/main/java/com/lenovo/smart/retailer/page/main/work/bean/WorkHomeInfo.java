package com.lenovo.smart.retailer.page.main.work.bean;

import java.util.List;

/**
 * One titled group of module cells on the work page. A group tagged "function_future" is not open
 * yet.
 */
public class WorkHomeInfo {

    private String title;
    private String tag;
    private List<CellInfo> cellInfo;

    public WorkHomeInfo(String title, String tag, List<CellInfo> cellInfo) {
        this.title = title;
        this.tag = tag;
        this.cellInfo = cellInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public List<CellInfo> getCellInfo() {
        return cellInfo;
    }
}
