/*
 * Contract for a presenter that loads the weekly list.
 */
package com.lenovo.smart.retailer.page.weekly.presenter;

public interface WeeklyPresenter {
    void getWeeklyList();
}
