// Stand-in for ShareSDK (cn.sharesdk): the WhatsApp share platform.
package cn.sharesdk.whatsapp;

import cn.sharesdk.framework.Platform;

public class WhatsApp extends Platform {

    public static final String NAME = "WhatsApp";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getClientPackage() {
        return "com.whatsapp";
    }
}
