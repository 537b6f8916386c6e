package com.lenovo.login.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A role label from refreshRoles: a tab or module of the home screen (functionId is its route),
 * with its sub-modules in items. selected is the module-manager mark (1 add, 2 delete, 3 added);
 * localIcon a drawable used when icon is empty.
 */
public class LabelBean implements Serializable {
    private String id;
    private String name;
    private String icon;
    private String checkedIcon;
    private int localIcon;
    private String functionId;
    private String implementType;
    private int selected;
    private List<LabelBean> items;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getCheckedIcon() {
        return checkedIcon;
    }

    public int getLocalIcon() {
        return localIcon;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getImplementType() {
        return implementType;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public List<LabelBean> getItems() {
        return items;
    }
}
