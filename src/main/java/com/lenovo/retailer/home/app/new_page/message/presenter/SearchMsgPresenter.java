package com.lenovo.retailer.home.app.new_page.message.presenter;

/**
 * Searches the user's messages by title and content, one page at a time.
 */
public interface SearchMsgPresenter {

    void searchMsg(String page);
}
