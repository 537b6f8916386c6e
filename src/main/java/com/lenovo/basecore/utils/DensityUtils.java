package com.lenovo.basecore.utils;

/**
 * dp/px conversion (dp2px, px2dp): the shop home module's utility under the name basecore callers
 * use.
 */
public class DensityUtils extends com.lenovo.shop_home.utils.DensityUtils {
}
