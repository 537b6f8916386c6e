/*
 * Upload reads this mode to decide whether an empty tick stops its timer.
 */
package com.belnevex.common.overall;

/**
 * 上报方式
 * OPEN_REPORT：无数据时sdk将挂起上报线程以节约资源。
 * ALWAYS_REPORT：无论有无数据都保持上报线程运行。
 */

public enum ReportType {
    OPEN_REPORT,
    ALWAYS_REPORT
}
