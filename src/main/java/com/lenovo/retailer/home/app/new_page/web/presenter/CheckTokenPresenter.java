package com.lenovo.retailer.home.app.new_page.web.presenter;

/**
 * Asks the server whether the signed-in user's token is still valid.
 */
public interface CheckTokenPresenter {

    void checkToken();
}
