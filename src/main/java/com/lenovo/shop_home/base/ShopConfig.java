/*
 * Holds a debug flag behind a lazily created singleton; the flag is static, so every caller reads
 * and writes the same value.
 */
package com.lenovo.shop_home.base;

public class ShopConfig {

    private static ShopConfig config;

    public static boolean isIsDebug() {
        getInstance();
        return isDebug;
    }

    private static boolean isDebug;

    public static ShopConfig getInstance() {
        if (config==null)
            config = new ShopConfig();
        return config;
    }

    /**
     * Writes only ShopConfig's own static flag.
     */
    public void isDebug(boolean isDebug) {
        getInstance();
        ShopConfig.isDebug = isDebug;
    }


}
