package com.lenovo.card_cancellation.base;

import android.text.TextUtils;

public class StringUtils {

    /**
     * Masks the middle of a phone number, so "13812345678" shows as "138****5678". Numbers shorter
     * than 7 digits are shown as they are; null shows as "".
     */
    public static String settingPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        if (phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
