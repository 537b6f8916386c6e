/*
 * Callback contract for region loading: receives region or shop-type results, or an error message,
 * and supplies a Context.
 */
package lenovo.com.shoptour.view;

import android.content.Context;

import lenovo.com.shoptour.bean.RegionResultBean;
import lenovo.com.shoptour.bean.ShopTypeResutBean;

public interface RegionView {
    void regionResult(RegionResultBean result);

    void shopTypeResult(ShopTypeResutBean result);

    void regionError(String error);

    Context getMContext();


}
