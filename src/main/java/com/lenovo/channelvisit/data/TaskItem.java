/*
 * A plain holder that TaskAdapter reads. itemType decides how a row is drawn. On a header row,
 * companyName holds the section title and companyCount is shown beside it.
 */
package com.lenovo.channelvisit.data;

/**
 * One row of the visit-task list: a section header, an empty-section note, or a company.
 */
public class TaskItem {
    /**
     * These values are also the RecyclerView view types, returned by TaskAdapter.getItemViewType.
     */
    public static final int ITEM_TYPE_GROUP = 0;
    public static final int ITEM_TYPE_EMPTY = 1;
    public static final int ITEM_TYPE_CONTENT = 2;
    /** The last company of a section. */
    public static final int ITEM_TYPE_CONTENT_END = 3;

    private String id;
    private String agencyCode;
    private String companyName;
    private String channelType;
    private int itemType;
    /**
     * On a company row, true colours the agency code with status_bg_green and false with
     * status_bg_red.
     */
    private boolean complished;
    private int companyCount;

    public void setId(String id) {
        this.id = id;
    }

    public String getAgencyCode() {
        return agencyCode;
    }

    public void setAgencyCode(String agencyCode) {
        this.agencyCode = agencyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isComplished() {
        return complished;
    }

    public void setComplished(boolean complished) {
        this.complished = complished;
    }

    public int getCompanyCount() {
        return companyCount;
    }

    public void setCompanyCount(int companyCount) {
        this.companyCount = companyCount;
    }
}
