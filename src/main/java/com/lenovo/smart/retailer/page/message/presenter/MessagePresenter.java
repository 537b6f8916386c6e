package com.lenovo.smart.retailer.page.message.presenter;

/**
 * Loads the messages of one type page by page and marks a type as read; results come back
 * through MessageView.
 */
public interface MessagePresenter {
    void getNetMessageByType(int msgTypeCode, int pageNum, int pageSize, int sort);

    void setIsRead(int msgTypeCode);
}
