/*
 * Abstract binding whose six public final fields hold the layout's views that have ids. The static
 * inflate and bind overloads hand this layout's id to ViewDataBinding's helpers. Overloads without
 * a component argument pass DataBindingUtil's default component.
 */
package com.lenovo.baiducore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.lenovo.baiducore.R;
import com.lenovo.baiducore.view.UpDownImageView;

/**
 * Binding for R.layout.activity_map_choose_place_main: the map, the search box with its cancel
 * button, the arrow that resizes map and list, and the POI list. No variables.
 */
public abstract class ActivityMapChoosePlaceMainBinding extends ViewDataBinding {
  @NonNull
  public final EditText etMapSearch;

  @NonNull
  public final UpDownImageView ivMapArrow;

  @NonNull
  public final LinearLayout llSearchMap;

  @NonNull
  public final MapView mapview;

  @NonNull
  public final RecyclerView poiList;

  @NonNull
  public final TextView tvMapCancel;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks. The views arrive
   * already found by the subclass.
   */
  protected ActivityMapChoosePlaceMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etMapSearch, UpDownImageView ivMapArrow,
      LinearLayout llSearchMap, MapView mapview, RecyclerView poiList, TextView tvMapCancel) {
    // The super constructor must run first; the final view fields are assigned only after it
    // returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.etMapSearch = etMapSearch;
    this.ivMapArrow = ivMapArrow;
    this.llSearchMap = llSearchMap;
    this.mapview = mapview;
    this.poiList = poiList;
    this.tvMapCancel = tvMapCancel;
  }

  @NonNull
  public static ActivityMapChoosePlaceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns the component set through DataBindingUtil.setDefaultComponent,
    // or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapChoosePlaceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root. With false, root only supplies
    // layout params.
    return ViewDataBinding.<ActivityMapChoosePlaceMainBinding>inflateInternal(inflater, R.layout.activity_map_choose_place_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMapChoosePlaceMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMapChoosePlaceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent container, so the inflated root gets no layout params from one and is not
    // attached.
    return ViewDataBinding.<ActivityMapChoosePlaceMainBinding>inflateInternal(inflater, R.layout.activity_map_choose_place_main, null, false, component);
  }

  public static ActivityMapChoosePlaceMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMapChoosePlaceMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The helper resolves the binding for this layout id. The cast assumes the view was inflated
    // from activity_map_choose_place_main.
    return (ActivityMapChoosePlaceMainBinding)bind(component, view, R.layout.activity_map_choose_place_main);
  }
}
