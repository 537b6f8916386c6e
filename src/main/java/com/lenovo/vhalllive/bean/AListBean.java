package com.lenovo.vhalllive.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * data of a list reply: the total count and one page of items in lists.
 */
public class AListBean<T> {
    private int total;
    private List<T> lists;

    public List<T> getLists() {
        return lists;
    }

    /**
     * Reads json with lists as clazz items; null when json is not of that shape.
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
