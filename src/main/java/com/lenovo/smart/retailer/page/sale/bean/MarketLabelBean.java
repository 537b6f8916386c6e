package com.lenovo.smart.retailer.page.sale.bean;

import java.util.List;

/**
 * A marketing label category (id, name) with its labels; a label is the same type and keeps
 * whether the user picked it.
 */
public class MarketLabelBean {
    private int id;
    private String name;
    private List<MarketLabelBean> labels;
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MarketLabelBean> getLabels() {
        return labels;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
