package com.lenovo.retailer.home.app.new_page.main.bean;

/**
 * Tag of one bottom tab view: the label it shows, its index and whether it is selected.
 */
public class TabViewTagBean {

    private Object object;
    private int tabIndex;
    private boolean checked;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
