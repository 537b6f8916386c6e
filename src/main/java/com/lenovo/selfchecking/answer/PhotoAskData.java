package com.lenovo.selfchecking.answer;

/**
 * A photo question's content: how many photos, and whether they must be taken ("1").
 */
public class PhotoAskData {
    private int count;
    private String isNecessary;

    public int getCount() {
        return count;
    }

    public String getIsNecessary() {
        return isNecessary;
    }
}
