package com.lenovo.smart.retailer.page.main.bean;

/**
 * Tag of one bottom tab of HostActivity: its index in the pager and whether it is the selected tab.
 */
public class TabViewTagBean {

    private int tabIndex;
    private boolean checked;

    public TabViewTagBean(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
