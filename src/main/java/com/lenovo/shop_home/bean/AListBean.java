package com.lenovo.shop_home.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The "_data" of a list reply: one page of items under "list".
 */
public class AListBean<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    /**
     * Reads json with list items of clazz; null when json is not of that shape.
     */
    public static <T> AListBean<T> fromJson(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, TypeToken.getParameterized(AListBean.class, clazz).getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
