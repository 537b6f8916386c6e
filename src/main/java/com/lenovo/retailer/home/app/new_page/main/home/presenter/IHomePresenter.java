/*
 * Lets the home page ask for its recommended course, given a context for the request.
 */
package com.lenovo.retailer.home.app.new_page.main.home.presenter;

import android.content.Context;

public interface IHomePresenter {
    void getLearnAcademyInfo(Context context);
}
