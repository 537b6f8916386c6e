/*
 * Pairs a resource id with a text by their shared position in two parallel static arrays, builds a
 * new instance for each lookup by index, and finds one by exact text match, returning null when no
 * text matches.
 */
package com.lenovo.shop_home.bean;

public class Baccarat {

    public int resourceId;
    public String text;

    private static final String[] _texts = {};

    private static final int[] _resourceId = {};

    private Baccarat(int resourceId, String text) {
        this.resourceId = resourceId;
        this.text = text;
    }

    public static Baccarat getBaccarat(int index) {
        return new Baccarat(_resourceId[index], _texts[index]);
    }

    public static Baccarat getBaccaratByText(String text) {
        for (int i = 0; i < _texts.length; i++) {
            if (_texts[i].equals(text)) {
                return getBaccarat(i);
            }
        }
        return null;
    }

    public static int size() {
        return _resourceId.length;
    }
}
