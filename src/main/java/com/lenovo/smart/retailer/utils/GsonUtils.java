package com.lenovo.smart.retailer.utils;

/**
 * The app's name for the JSON helpers of mutils.GsonUtils (getBean, getBeanList, toJson).
 */
public class GsonUtils extends com.lenovo.smart.retailer.mutils.GsonUtils {
}
