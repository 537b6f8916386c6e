package com.lenovo.basecore.utils;

/**
 * JSON helpers (getBean, getBeanList, toJson): the sales report module's utility under the name
 * basecore callers use.
 */
public class GsonUtils extends com.lenovo.salesreport.utils.GsonUtils {
}
