package com.lenovo.smart.retailer.utils;

/**
 * The app's name for com.lenovo.shop_home.utils.DensityUtils (dp2px, px2dp).
 */
public class DensityUtils extends com.lenovo.shop_home.utils.DensityUtils {
}
