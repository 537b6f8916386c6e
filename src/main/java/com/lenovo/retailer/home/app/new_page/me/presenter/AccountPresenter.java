package com.lenovo.retailer.home.app.new_page.me.presenter;

/**
 * Closes the signed-in user's account.
 */
public interface AccountPresenter {

    void cancelAccount();
}
