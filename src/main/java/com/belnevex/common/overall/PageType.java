/*
 * Three page statistics kinds whose toString gives the matching Overall string, which Upload
 * compares with a stored PageBean's type.
 */
package com.belnevex.common.overall;

public enum PageType {
    APP_STATISTICS (Overall.APP_STATISTICS),
    AUTO_STATISTICS (Overall.AUTO_STATISTICS),
    MANUAL_STATISTICS (Overall.MANUAL_STATISTICS);

    private String name;

    PageType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
