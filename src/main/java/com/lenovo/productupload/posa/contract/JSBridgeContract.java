/*
 * Splits one screen into view and presenter roles: the presenter turns the view's intent URL into
 * the URL to load and supplies the title, while the view shows dialogs and loading, hides the
 * keyboard and closes itself.
 */
package com.lenovo.productupload.posa.contract;

import com.lenovo.productupload.common.base.BasePresenter;
import com.lenovo.productupload.common.base.BaseView;

public interface JSBridgeContract {
    interface View extends BaseView<Presenter> {

        String getIntentURl();
        void showDialog();

        void finishActivity();

        void closeKeyBoard();

        void showLoading();

        void dismissLoading();

        Presenter getPresenter();
    }

    interface Presenter extends BasePresenter {

        String getLoadURl(String intentUrl);

        String getTitle();
    }
}
