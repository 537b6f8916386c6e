package com.lenovo.retailer.home.app.new_page.message.presenter;

/**
 * Loads one message and sends the user's feedback on it.
 */
public interface MsgDetailPresenter {

    void getMsgDetail();

    void feedback(String content, String origionalId);
}
