/*
 * Converts between objects and JSON, with a fresh Gson instance for each call. Parsing a single
 * object catches its own failures and returns null, while parsing a list lets errors reach the
 * caller.
 */
package com.lenovo.smart.retailer.mutils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

  public static String toJson(Object obj) {
    Gson gson = new Gson();
    return gson.toJson(obj);
  }

  public static <T> T getBean(String json,Class<T> cla) {
    try {
      Gson gson = new Gson();
      return gson.fromJson(json,cla);
    } catch (Exception e) {
      e.printStackTrace();
      Log.d("GsonUtils",e.getMessage());
      return null;
    }
  }

  public static <T> List<T> getBeanList(String json, Class<T> cls) {
    Gson gson = new Gson();
    List<T> mList = new ArrayList<>();
    // The whole text must be a JSON array, because getAsJsonArray throws otherwise and nothing
    // here catches it; "[]" yields an empty list.
    JsonArray array = new JsonParser().parse(json).getAsJsonArray();
    for (final JsonElement elem : array) {
      mList.add(gson.fromJson(elem, cls));
    }

    return mList;
  }
}
