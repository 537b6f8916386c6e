package com.lenovo.salesreport.constant;

public class Constants {

    /**
     * Preference keys: the clerk's "userInfo" JSON and the chosen shop's JSON.
     */
    public static final String USER_INFO = "sales_report_user_info";
    public static final String SHOP_INFO = "sales_report_shop_info";

    /**
     * Report states, one per history tab, in tab order.
     */
    public static final int STATE_SUCCESS = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_REPEAT = 2;
    public static final int STATE_WAIT = 3;

    /**
     * The clerk's phone sales reports, paged (GET).
     */
    public static final String SALES_REPORT_HISTORY_URL =
            "https://retail.example/retail-family-app/pcsd-ads-retail-family-report/report/v1/phoneReports";

    public static final int PAGE_SIZE = 10;
}
