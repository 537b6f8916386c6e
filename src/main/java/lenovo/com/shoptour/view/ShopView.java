/*
 * Receives a loaded shop list or an error message, and supplies a Context.
 */
package lenovo.com.shoptour.view;

import android.content.Context;

import lenovo.com.shoptour.bean.ShopListBean;

public interface ShopView {
    void shopListShow(ShopListBean body);

    void showError(String s);

    Context getContext();
}
