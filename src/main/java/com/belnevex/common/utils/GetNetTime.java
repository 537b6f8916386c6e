/*
 * Returns the local system clock in epoch milliseconds; Timestamp wraps it unchanged.
 */
package com.belnevex.common.utils;

import java.sql.Timestamp;

/**
 * 工具类
 */

public class GetNetTime {

    /**
     * 获取当前时间
     */
    public static long getNowTime() {
        return new Timestamp(System.currentTimeMillis()).getTime();
    }

}
