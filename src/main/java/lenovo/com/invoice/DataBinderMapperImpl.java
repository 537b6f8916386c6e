/*
 * Turns a layout resource id and its inflated root view into the binding object for that layout,
 * across nine invoice layouts. A layout id is first reduced to a local number from 1 to 9 through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag must then equal "layout/<name>_0" before the
 * matching BindingImpl is built. getLayoutId runs the other way, from tag to layout id, via
 * InnerLayoutIdLookup, and convertBrIdToString names binding variable ids through InnerBrLookup.
 * collectDependencies adds the library's base adapters mapper so its bindings are found as well.
 */
package lenovo.com.invoice;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lenovo.com.invoice.databinding.ActivityDeliveryAddressBindingImpl;
import lenovo.com.invoice.databinding.ActivityOrderDetailBindingImpl;
import lenovo.com.invoice.databinding.ItemExpressBindingImpl;
import lenovo.com.invoice.databinding.ItemExpressKdBindingImpl;
import lenovo.com.invoice.databinding.ItemFootBindingImpl;
import lenovo.com.invoice.databinding.ItemInvoiceEmptyBindingImpl;
import lenovo.com.invoice.databinding.ItemInvoiceListBindingImpl;
import lenovo.com.invoice.databinding.ItemInvoiceTitleBindingImpl;
import lenovo.com.invoice.databinding.ItemProductBindingImpl;

/**
 * Maps the invoice module's data-binding layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get yields 0 for an unmapped layout id, and 0
   * is read as "not ours".
   */
  private static final int LAYOUT_ITEMFOOT = 1;

  private static final int LAYOUT_ITEMINVOICELIST = 2;

  private static final int LAYOUT_ITEMINVOICETITLE = 3;

  private static final int LAYOUT_ITEMINVOICEEMPTY = 4;

  private static final int LAYOUT_ITEMEXPRESS = 5;

  private static final int LAYOUT_ITEMEXPRESSKD = 6;

  private static final int LAYOUT_ITEMPRODUCT = 7;

  private static final int LAYOUT_ACTIVITYORDERDETAIL = 8;

  private static final int LAYOUT_ACTIVITYDELIVERYADDRESS = 9;

  /**
   * Sized for the nine layouts; every key is an R.layout id and every value is one of the LAYOUT_
   * constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_foot, LAYOUT_ITEMFOOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_invoice_list, LAYOUT_ITEMINVOICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_invoice_title, LAYOUT_ITEMINVOICETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_invoice_empty, LAYOUT_ITEMINVOICEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_express, LAYOUT_ITEMEXPRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_express_kd, LAYOUT_ITEMEXPRESSKD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_product, LAYOUT_ITEMPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_detail, LAYOUT_ACTIVITYORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_delivery_address, LAYOUT_ACTIVITYDELIVERYADDRESS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_express gives 5 and reaches the LAYOUT_ITEMEXPRESS case. A layout
    // from another module gives 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched, so this throws rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMFOOT: {
          // The tag is compared by equals against a String literal, so a non-String tag also ends
          // in the IllegalArgumentException below.
          if ("layout/item_foot_0".equals(tag)) {
            return new ItemFootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_foot is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVOICELIST: {
          if ("layout/item_invoice_list_0".equals(tag)) {
            return new ItemInvoiceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVOICETITLE: {
          if ("layout/item_invoice_title_0".equals(tag)) {
            return new ItemInvoiceTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVOICEEMPTY: {
          if ("layout/item_invoice_empty_0".equals(tag)) {
            return new ItemInvoiceEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXPRESS: {
          if ("layout/item_express_0".equals(tag)) {
            return new ItemExpressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_express is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXPRESSKD: {
          if ("layout/item_express_kd_0".equals(tag)) {
            return new ItemExpressKdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_express_kd is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCT: {
          if ("layout/item_product_0".equals(tag)) {
            return new ItemProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERDETAIL: {
          if ("layout/activity_order_detail_0".equals(tag)) {
            return new ActivityOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDELIVERYADDRESS: {
          if ("layout/activity_delivery_address_0".equals(tag)) {
            return new ActivityDeliveryAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_delivery_address is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper has no binding for the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. After the check no case builds a binding, so a known
      // layout with a tagged first view still yields null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value an unknown tag gets.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because it shares this class's simple name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its static block runs the first time sKeys is read, not when the outer class
   * loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the catch-all variable name "_all".
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Mirror of INTERNAL_LAYOUT_ID_LOOKUP keyed by root tag. Its strings must match the ones
     * checked in getDataBinder, or getLayoutId and binding creation disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/item_foot_0", R.layout.item_foot);
      sKeys.put("layout/item_invoice_list_0", R.layout.item_invoice_list);
      sKeys.put("layout/item_invoice_title_0", R.layout.item_invoice_title);
      sKeys.put("layout/item_invoice_empty_0", R.layout.item_invoice_empty);
      sKeys.put("layout/item_express_0", R.layout.item_express);
      sKeys.put("layout/item_express_kd_0", R.layout.item_express_kd);
      sKeys.put("layout/item_product_0", R.layout.item_product);
      sKeys.put("layout/activity_order_detail_0", R.layout.activity_order_detail);
      sKeys.put("layout/activity_delivery_address_0", R.layout.activity_delivery_address);
    }
  }
}
