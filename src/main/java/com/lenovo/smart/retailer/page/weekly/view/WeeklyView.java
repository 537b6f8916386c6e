/*
 * Callbacks the weekly page implements: the presenter's list result or failure, and opening one
 * weekly message's detail.
 */
package com.lenovo.smart.retailer.page.weekly.view;

import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyBean;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyMsgBean;

import java.util.List;

public interface WeeklyView extends BaseView {
    void weeklyListResult(List<WeeklyBean> list);
    void weeklyListError();
    void viewWeeklyDetail(WeeklyMsgBean bean);
}
