package com.lenovo.channelvisit;

/**
 * Where the channel-visit API lives (ChannelVisitApi's base URL, ending in "/").
 */
public class Constants {

    private static final String WEB_ROOT_PROD = "https://retail.example/biz-productivity-empowering/channel-visit/";

    public static String getWebRootProd() {
        return WEB_ROOT_PROD;
    }
}
