package com.lenovo.smart.retailer.page.weekly.bean;

import java.util.List;

/**
 * The weekly reports of one month, as the weekly list groups them.
 */
public class WeeklyBean {
    private String yearMonth;
    private List<WeeklyMsgBean> messageWeeklyList;

    public String getYearMonth() {
        return yearMonth;
    }

    public List<WeeklyMsgBean> getMessageWeeklyList() {
        return messageWeeklyList;
    }
}
