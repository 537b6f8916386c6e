/*
 * Builds the ranking endpoint URLs from three parts joined in order: a host that can be replaced,
 * a fixed middle path and a suffix for each endpoint. Changing the host through setRankApiHost
 * changes every URL built after that.
 */
package com.lenovo.rank;

import android.text.TextUtils;

public class RankConstans {
    private static String CURRENT_API_HOST = "https://rank-api.example";
    private static String CURRENT_API_MIDDLE = "/biz-productivity-empowering/ranking-shop-self/";

    public static String TOP_API_URL() {
        return getCurrentApiUrlHost() + "v1/rankings/top";
    }

    public static String RANK_API_URL() {
        return getCurrentApiUrlHost() + "v1/rankings";
    }

    public static String FILTER_API_URL() {
        return getCurrentApiUrlHost() + "v1/rankings/filters";
    }

    /**
     * A null or empty host is ignored, so the last non-empty host stays in effect.
     */
    public static void setRankApiHost(String host) {
        if (!TextUtils.isEmpty(host)) {
            CURRENT_API_HOST = host;
        }
    }

    public static String getCurrentApiHost() {
        return CURRENT_API_HOST;
    }

    public static String getCurrentApiUrlHost() {
        return getCurrentApiHost() + CURRENT_API_MIDDLE;
    }

}
