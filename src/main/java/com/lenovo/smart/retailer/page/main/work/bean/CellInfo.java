package com.lenovo.smart.retailer.page.main.work.bean;

/**
 * One module cell of the work grid. The tag is the module type id (WorkFragment.MODULE_TYPE_ID_*),
 * icon a drawable resource id (0 for the app logo).
 */
public class CellInfo {

    private String tag;
    private int icon;
    private String name;
    private int unReadCount;

    public CellInfo(String tag, int icon, String name) {
        this.tag = tag;
        this.icon = icon;
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
