/*
 * Callbacks a forum page provides: error text, loading indicator on/off, and its Context.
 */
package lenovo.com.bbs.presenter.view;

import android.content.Context;

public interface BaseView {
    void onError(String error);

    void showLoading();

    void hideLoading();

    Context getMContext();
}
