package com.lenovo.shop_home.utils.popupwindow;

/**
 * One row of the title bar's more menu: icon, text and the tag its click hands back.
 */
public class RightFunctionBean {

    private int drawable;
    private String name;
    private String tag;

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
