/*
 * Resolves this package's data-binding layouts. A layout resource id is turned into a local
 * constant from 1 to 9, the root view's tag is checked against the expected "layout/<name>_0"
 * string, and the matching binding class is built. getLayoutId does the reverse lookup from tag to
 * resource id, and convertBrIdToString turns a BR number back into its variable name.
 * collectDependencies returns the mappers of 14 other packages. All tables are static and are
 * filled once in static initializers, so the lookups only read them.
 */
package com.lenovo.smart.retailer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lenovo.smart.retailer.databinding.ActivityMsgDetailBindingImpl;
import com.lenovo.smart.retailer.databinding.ActivityUserExperienceBindingImpl;
import com.lenovo.smart.retailer.databinding.DialogWxminiProgramBindingImpl;
import com.lenovo.smart.retailer.databinding.FragmentHomeBindingImpl;
import com.lenovo.smart.retailer.databinding.FragmentHomeDataBindingImpl;
import com.lenovo.smart.retailer.databinding.FragmentHomeLeadnewsBindingImpl;
import com.lenovo.smart.retailer.databinding.FragmentHomeTodoBindingImpl;
import com.lenovo.smart.retailer.databinding.FragmentMessageBindingImpl;
import com.lenovo.smart.retailer.databinding.ItemMessageListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0
   * has to mean "layout not in this table".
   */
  private static final int LAYOUT_ACTIVITYMSGDETAIL = 1;

  private static final int LAYOUT_ACTIVITYUSEREXPERIENCE = 2;

  private static final int LAYOUT_DIALOGWXMINIPROGRAM = 3;

  private static final int LAYOUT_FRAGMENTHOME = 4;

  private static final int LAYOUT_FRAGMENTHOMEDATA = 5;

  private static final int LAYOUT_FRAGMENTHOMELEADNEWS = 6;

  private static final int LAYOUT_FRAGMENTHOMETODO = 7;

  private static final int LAYOUT_FRAGMENTMESSAGE = 8;

  private static final int LAYOUT_ITEMMESSAGELIST = 9;

  /**
   * Maps R.layout ids to the LAYOUT_ constants and is sized for the 9 entries put in the static
   * block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_msg_detail, LAYOUT_ACTIVITYMSGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_experience, LAYOUT_ACTIVITYUSEREXPERIENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_wxmini_program, LAYOUT_DIALOGWXMINIPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_data, LAYOUT_FRAGMENTHOMEDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_leadnews, LAYOUT_FRAGMENTHOMELEADNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_todo, LAYOUT_FRAGMENTHOMETODO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_list, LAYOUT_ITEMMESSAGELIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View view,
      int layoutId) {
    // An unknown layoutId yields 0, fails the > 0 test and falls through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is treated as an error, not as a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact "_0" tag string. For example, R.layout.fragment_home maps
      // to 4, and a root tagged "layout/fragment_home_0" gives a FragmentHomeBindingImpl, while
      // any other tag throws IllegalArgumentException naming the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMSGDETAIL: {
          if ("layout/activity_msg_detail_0".equals(tag)) {
            return new ActivityMsgDetailBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_msg_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSEREXPERIENCE: {
          if ("layout/activity_user_experience_0".equals(tag)) {
            return new ActivityUserExperienceBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_experience is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWXMINIPROGRAM: {
          if ("layout/dialog_wxmini_program_0".equals(tag)) {
            return new DialogWxminiProgramBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_wxmini_program is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEDATA: {
          if ("layout/fragment_home_data_0".equals(tag)) {
            return new FragmentHomeDataBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_data is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMELEADNEWS: {
          if ("layout/fragment_home_leadnews_0".equals(tag)) {
            return new FragmentHomeLeadnewsBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_leadnews is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMETODO: {
          if ("layout/fragment_home_todo_0".equals(tag)) {
            return new FragmentHomeTodoBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_todo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGELIST: {
          if ("layout/item_message_list_0".equals(tag)) {
            return new ItemMessageListBindingImpl(mapperComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_message_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout only the first view's tag is checked, and a missing tag throws. Every
    // path through this method then returns null, so no binding is built here from a view array.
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
    // A null tag returns 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_message_0" gives R.layout.fragment_message; an unknown tag finds
    // no entry and yields 0 through the null check.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0..9. Within that range, 6 gives "model", the
    // same number BR.model holds.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 14 equals the number of mappers added, and each call creates new
    // instances instead of reusing them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lenovo.baiducore.DataBinderMapperImpl());
    result.add(new com.lenovo.card_cancellation.DataBinderMapperImpl());
    result.add(new com.lenovo.common_scan.DataBinderMapperImpl());
    result.add(new com.lenovo.salesreport.DataBinderMapperImpl());
    result.add(new com.lenovo.scan.DataBinderMapperImpl());
    result.add(new com.lenovo.shop_home.DataBinderMapperImpl());
    result.add(new com.lenovo.smart.retailer.page.monitor.DataBinderMapperImpl());
    result.add(new com.lenovo.vhalllive.DataBinderMapperImpl());
    result.add(new com.ralrano.permission.DataBinderMapperImpl());
    result.add(new com.elririx.richeditor.DataBinderMapperImpl());
    result.add(new lenovo.com.bbs.DataBinderMapperImpl());
    result.add(new lenovo.com.invoice.DataBinderMapperImpl());
    result.add(new lenovo.com.shoptour.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class: Java initializes it, and so fills sKeys, only when convertBrIdToString
   * first reads it.
   */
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

  /**
   * Holder for the tag-to-layout map, initialized on first use by getLayoutId. Its keys are the
   * same tag strings that getDataBinder compares against, so the two must be changed together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_msg_detail_0", com.lenovo.smart.retailer.R.layout.activity_msg_detail);
      sKeys.put("layout/activity_user_experience_0", com.lenovo.smart.retailer.R.layout.activity_user_experience);
      sKeys.put("layout/dialog_wxmini_program_0", com.lenovo.smart.retailer.R.layout.dialog_wxmini_program);
      sKeys.put("layout/fragment_home_0", com.lenovo.smart.retailer.R.layout.fragment_home);
      sKeys.put("layout/fragment_home_data_0", com.lenovo.smart.retailer.R.layout.fragment_home_data);
      sKeys.put("layout/fragment_home_leadnews_0", com.lenovo.smart.retailer.R.layout.fragment_home_leadnews);
      sKeys.put("layout/fragment_home_todo_0", com.lenovo.smart.retailer.R.layout.fragment_home_todo);
      sKeys.put("layout/fragment_message_0", com.lenovo.smart.retailer.R.layout.fragment_message);
      sKeys.put("layout/item_message_list_0", com.lenovo.smart.retailer.R.layout.item_message_list);
    }
  }
}
