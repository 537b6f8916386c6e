/*
 * Maps this module's one data-bound layout, activity_map_choose_place_main, to its binding class
 * for androidx data binding. getDataBinder turns the framework layout id into a local constant
 * through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before building
 * ActivityMapChoosePlaceMainBindingImpl. getLayoutId and convertBrIdToString use the nested lookup
 * tables in the other direction. collectDependencies adds the base adapters mapper so that its
 * bindings are found too.
 */
package com.lenovo.baiducore;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lenovo.baiducore.databinding.ActivityMapChoosePlaceMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, because the lookup below returns 0 for an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYMAPCHOOSEPLACEMAIN = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map_choose_place_main, LAYOUT_ACTIVITYMAPCHOOSEPLACEMAIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an id it does not hold, so any layout other than
    // activity_map_choose_place_main skips to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAPCHOOSEPLACEMAIN: {
          // The expected tag is the layout path plus a _0 suffix, the same key as in
          // InnerLayoutIdLookup; any other tag throws instead of binding the wrong views.
          if("layout/activity_map_choose_place_main_0".equals(tag)) {
            return new ActivityMapChoosePlaceMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_map_choose_place_main is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // For the known layout only the first view's tag is checked here; the method returns null in
    // every case that does not throw.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverses the layout lookup: a null or unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 (_all) has a name here; any other BR id gives null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_map_choose_place_main_0", R.layout.activity_map_choose_place_main);
    }
  }
}
