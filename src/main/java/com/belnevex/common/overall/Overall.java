/*
 * Holds shared constant strings and one int for the SDK, with no behavior of its own. ISVERIFIED
 * is the preference key NetWorkStateReceiver checks, TIME appears inside Upload's log lines, and
 * the three statistics names are the values behind PageType.
 */
package com.belnevex.common.overall;

/**
 * 公用常量类
 */

public class Overall {


    /**
     * Success labels, one per record kind (page, event, error, phone, request); FAILURE below is
     * the shared failure label.
     */
    public static final String SUCCESS_PAGE = "page_success";
    public static final String SUCCESS_EVENT = "event_success";
    public static final String SUCCESS_ERROR = "error_success";
    public static final String SUCCESS_PHONE = "phone_success";
    public static final String UNKNOWN = "UNKNOWN";
    public static final String SUCCESS_REQUEST = "request_success";
    public static final String SUCCESS_RESPONSE = "response_success";

    public static final String FAILURE = "failure";

    /**
     * Boolean preference key; while it reads false, every connected network broadcast starts a
     * validation.
     */
    public static final String ISVERIFIED = "isVerified";

    public static final String UTF8 = "UTF-8";

    public static final String PACKAGE_NAME = "com.belnevex";

    public static final String INSTALL_TIME = "install_time";

    public static final String APP_VERSION = "app_version";

    /**
     * Leading and trailing spaces let it sit between two values, e.g. "Length: 3" + TIME + 5000
     * gives "Length: 3 time: 5000".
     */
    public static final String TIME = " time: ";

    // 手动埋点类型 页面
    public static final String MANUAL_STATISTICS = "MANUAL_STATISTICS";
    // 自动埋点类型 页面
    public static final String AUTO_STATISTICS = "AUTO_STATISTICS";
    // App周期性打点
    public static final String APP_STATISTICS = "APP_STATISTICS";

    // 自定义事件
    public static final String CUSTOM_EVENT = "CUSTOM_EVENT";
    // 注册事件
    public static final String REGISTER_EVENT = "REGISTER_EVENT";
    // 浏览事件
    public static final String BOWSE_EVENT = "BOWSE_EVENT";
    // 登录事件
    public static final String LGOIN_EVENT = "LGOIN_EVENT";
    // 购买事件
    public static final String BUY_EVENT = "BUY_EVENT";
    // 计数事件
    public static final String COUNT_EVENT = "COUNT_EVENT";
    // 数值型事件
    public static final String CALCULATE_EVENT = "CALCULATE_EVENT";
    // sdk异常
    public static final String ERROR_SDK = "ERROR_SDK";
    // 自定义异常类型
    public static final String ERROR_CUSTOMIZE = "ERROR_CUSTOMIZE";
    // 程序崩溃日志
    public static final String ERROR_COLLAPSE = "ERROR_COLLAPSE";

    // 请求代码
    public static final int MADP_PERMISSION_REQUEST_CODE = 131416;
}
