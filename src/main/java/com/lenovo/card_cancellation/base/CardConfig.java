/*
 * Holds one lazily created configuration object whose isDebug flag, true by default, makes Url
 * pick its server. It also holds static string constants for code prefixes and the upload name.
 */
package com.lenovo.card_cancellation.base;

/**
 * 配置类
 */
public class CardConfig {

    public boolean isDebug = true;//是否是debug模式

    private static CardConfig config;

    public static CardConfig getInstance() {
        if (null == config) {
            config = new CardConfig();
        }
        return config;
    }

    public void isDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public static String uploadfile = "uploadfile";

    public static String CODE_START_1984 = "1984";

    public static String CODE_START_0617 = "0617";

    public static String CODE_START_0701 = "0701";

    public static String LOTTERY_CODE_START = "0615";

}
