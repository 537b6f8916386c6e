/*
 * Flag values passed as "flag" to ModifyUserInfoActivity to choose which profile field it edits.
 */
package com.lenovo.smart.retailer.page.me.setting;

public class SettingConfig {
    /**
     * 修改性别
     */
    public static String MODIFY_SEX = "1";
    /**
     * 修改个性签名
     */
    public static String MODIFY_SIGNAL = "2";
}
