/*
 * Fetches the latest privacy agreement JSON from Api.Privacy and gives PermissionManager both that
 * copy and the one stored locally. It then shows the consent dialog built by agreementDialogData
 * through PrivacyManager. The dialog's link uses the "agreementUrl" from the response, or
 * Constants.PRIVACY_URL when that key is missing or empty. Only a positive answer writes the new
 * JSON to preferences and to PermissionManager, so the next check hands it over as the stored
 * copy. Nothing is shown when the app is offline, the request fails or the answer is not a
 * non-empty "200" result.
 */
package com.lenovo.retailer.home.app.new_page.utils.privacy;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.ralrano.permission.PermissionManager;
import com.ralrano.permission.bean.AgreementDialogData;
import com.ralrano.permission.dialog.AgreementCallback;
import com.ralrano.permission.dialog.DialogCallback;
import com.ralrano.permission.dialog.PrivacyManager;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * Asks the server for the current privacy agreement and shows the consent dialog when its version
 * differs from the one the user last agreed to. The agreed copy is kept under "privacyBean";
 * declining closes the app (the dialog's own rule).
 */
public class PrivacyUtils {

    /**
     * Preferences key of the last agreed JSON: it is read before the dialog is shown and written
     * only in onPositive.
     */
    private static final String PRIVACY_BEAN = "privacyBean";

    /**
     * Static helpers only; no instances.
     */
    private PrivacyUtils() {
    }

    public static void checkPrivacy(Activity activity) {
        // The callbacks below use activity for preferences and the dialog, so a null activity
        // stops here; when offline, no request is sent at all.
        if (activity == null || !NetUtils.isConnected(activity)) {
            return;
        }
        OkHttpRequest.getInstance().execute(activity, Api.Privacy, new RequestParams(), new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // The activity check skips the dialog when the activity has started closing by the
                // time the answer arrives.
                if (resultBean == null || !"200".equals(resultBean.getCode()) || TextUtils.isEmpty(resultBean.getData())
                        || activity.isFinishing()) {
                    return;
                }
                String privacyData = resultBean.getData();
                // Both copies reach PermissionManager before showDialog: the server copy here, the
                // stored copy (possibly empty) on the next line.
                PermissionManager.setInitPrivacyBean(privacyData);
                PermissionManager.setNativePrivacyBean(PreferencesUtils.getStringValue(PRIVACY_BEAN, activity));
                String agreementUrl = Constants.PRIVACY_URL;
                try {
                    // optString gives "" for a missing key, which keeps the default URL; JSON that
                    // does not parse throws into the catch, and the default also stays.
                    String url = new JSONObject(privacyData).optString("agreementUrl");
                    if (!TextUtils.isEmpty(url)) {
                        agreementUrl = url;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AgreementDialogData dialogData = agreementDialogData(activity, agreementUrl);
                PrivacyManager.getInstance().showDialog(activity, dialogData, new DialogCallback() {
                    @Override
                    public void onPositive() {
                        // The new JSON is stored and made the native copy only on agreement;
                        // declining changes neither.
                        PreferencesUtils.saveKeyValue(PRIVACY_BEAN, privacyData, activity);
                        PermissionManager.setNativePrivacyBean(privacyData);
                    }
                });
            }

            @Override
            public void onError(Call call, Exception e) {
            }
        });
    }

    /** The consent dialog's text, and its privacy link opening privacyUrl (also given to PermissionManager.init by RetailApplication). */
    public static AgreementDialogData agreementDialogData(Context context, String privacyUrl) {
        // Dialog text and link label come from string resources; the callback routes the privacy
        // link to the common web page.
        return new AgreementDialogData(context.getString(R.string.label_privacy_update_content),
                context.getString(R.string.label_privacy_policy), new AgreementCallback() {
            @Override
            public void onPressPrivacyAgreement(Activity activity) {
                // Opens the in-app web page with privacyUrl, a header bar, the privacy title and a
                // close label for its back button.
                ARouter.getInstance().build("/web/common_web")
                        .withString("url", privacyUrl)
                        .withBoolean("has_header", true)
                        .withString("title", activity.getString(R.string.app_text_yin_si))
                        .withString("back_mark", activity.getString(R.string.close))
                        .navigation(activity);
            }

            // Pressing the user agreement does nothing.
            @Override
            public void onPressUserAgreement(Activity activity) {
            }
        });
    }
}
