/*
 * Shares the content held in one ShareParam through the ShareSDK platform named by the caller and
 * reports the outcome to a ShareResult. A caller stores the parameters with setParam and then
 * calls share on the instance from getInstance. For WhatsApp, share first checks that the client
 * is installed. When the intent flag is set, it sends an ACTION_SEND intent to a package instead
 * of using the SDK, and in that case it calls no ShareResult method.
 */
package com.lenovo.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.whatsapp.WhatsApp;

import com.mob.MobSDK;
import com.lenovo.share.R;

import java.util.HashMap;

public class ShareManager {

    public static ShareManager manager;

    /**
     * Creates the instance on the first call and returns that same object afterwards; because the
     * manager field is public, it can also be replaced directly.
     */
    public static ShareManager getInstance() {
        if (manager == null) {
            manager = new ShareManager();
        }
        return manager;
    }

    public ShareParam param;

    public void share(Context context, String platform, final ShareResult result) {
        // With no callback, share returns before doing anything; with no parameters, it reports
        // failure.
        if (result == null) {
            return;
        }
        if (param == null) {
            result.showFail();
            return;
        }
        MobSDK.init(context);
        // A share type of 0 counts as unset and becomes Platform.SHARE_WEBPAGE, while any other
        // value, such as an image type, is kept; this writes back into the stored param.
        param.setShareType(param.getShareType() == 0 ? Platform.SHARE_WEBPAGE : param.getShareType());
        Platform plWhatsApp = ShareSDK.getPlatform(platform);
        try {
            boolean isWhatsApp = WhatsApp.NAME.equals(platform);
            // Only WhatsApp is checked for an installed client.
            if (isWhatsApp && !plWhatsApp.isClientValid()) {
                Toast.makeText(context, R.string.ssdk_whatsapp_client_inavailable, Toast.LENGTH_SHORT).show();
                return;
            }
            // WhatsApp can be shared to through a plain system send intent instead of the SDK
            if (isWhatsApp && isIntentWhatsApp()) {
                // A null or empty package name falls back to com.whatsapp, so the intent still
                // reaches WhatsApp.
                if (TextUtils.isEmpty(getPackageSchema())) {
                    setPackageSchema("com.whatsapp");
                }
                shareIntent(context);
                return;
            }
        } catch (Exception e) {
        }
        // Each SDK callback is passed on to the matching ShareResult method.
        plWhatsApp.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                result.showSuccess();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                result.showFail();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                result.showCancel();
            }
        });
        plWhatsApp.share(param);
    }

    private boolean intentMessenger = false;
    /**
     * When true, WhatsApp shares go through a system intent instead of the SDK.
     */
    private boolean intentWhatsApp = false;

    /**
     * Package that the intent path is limited to.
     */
    private String packageSchema;

    private void shareIntent(Context context) {
        ShareParam param = ShareManager.getInstance().getParam();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, param.getUrl());
        intent.putExtra(Intent.EXTRA_SUBJECT, param.getText());
        intent.putExtra(Intent.EXTRA_TITLE, param.getTitle());
        if (!TextUtils.isEmpty(param.getImageUrl())) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(param.getImageUrl()));
        }
        // Android needs this flag when the context starting the activity is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("text/plain");
        intent.setPackage(getPackageSchema());
        context.startActivity(intent);
    }

    public ShareParam getParam() {
        return param;
    }

    public void setParam(ShareParam param) {
        this.param = param;
    }

    public boolean isIntentMessenger() {
        return intentMessenger;
    }

    public void setIntentMessenger(boolean intentMessenger) {
        this.intentMessenger = intentMessenger;
    }

    public String getPackageSchema() {
        return packageSchema;
    }

    public void setPackageSchema(String packageSchema) {
        this.packageSchema = packageSchema;
    }

    public boolean isIntentWhatsApp() {
        return intentWhatsApp;
    }

    public void setIntentWhatsApp(boolean intentWhatsApp) {
        this.intentWhatsApp = intentWhatsApp;
    }
}
