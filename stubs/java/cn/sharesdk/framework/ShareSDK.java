// Stand-in for ShareSDK (cn.sharesdk): looks a platform up by its NAME.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

public class ShareSDK {

    /** null for a name no platform has, as in the SDK. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        if (WhatsApp.NAME.equals(name)) {
            return new WhatsApp();
        }
        return null;
    }
}
