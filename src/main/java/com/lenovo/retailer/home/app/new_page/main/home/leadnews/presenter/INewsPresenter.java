package com.lenovo.retailer.home.app.new_page.main.home.leadnews.presenter;

import android.content.Context;

/**
 * Headlines. Results go to the view's showResult: getBBSData with 1 and the forum answer as JSON,
 * getNewsForItem with the item type it was given and the page of news as JSON. A failed request
 * answers with a null result.
 */
public interface INewsPresenter {
    void getBBSData(Context context);

    void getNewsForItem(Context context, int type);
}
