/*
 * Data-binding mapper for a module with no layouts of its own. Layout lookups always miss, BR ids
 * map to names through a fixed ten-entry table, and the base-adapter mapper is its only
 * dependency.
 */
package com.lenovo.smart.retailer.page.monitor;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The monitor module has no data-binding layouts: every lookup misses, and its BR names come back
 * by id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Returns null for every layout id, since no layout is mapped here.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for every tag, meaning no layout matches.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0..9, e.g. 10.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapter mapper is listed so that ids this mapper misses can be resolved there.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "context");
      sKeys.put(3, "data");
      sKeys.put(4, "itemClick");
      sKeys.put(5, "main");
      sKeys.put(6, "model");
      sKeys.put(7, "statusModel");
      sKeys.put(8, "uiHandler");
      sKeys.put(9, "viewHolder");
    }
  }
}
