/*
 * Fills a RequestParams with the headers the forum server expects: an app key, a generated auth
 * key, the token, a tenancy code and a user code. The user code comes from the user record stored
 * as JSON under bbs_user_info.
 */
package lenovo.com.bbs.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.basecore.utils.GsonUtils;
import com.lenovo.basecore.utils.PreferencesUtils;
import com.lenovo.login.utils.AuthKeyGenerate;
import com.lenovo.okhttp.request.RequestParams;

import lenovo.com.bbs.bean.UserBean;

public class HeaderParams extends RequestParams {

    public HeaderParams(String token, Context context) {
        studyAddHeader(token, context);
    }

    private void studyAddHeader(String token, Context context) {
        put("MSP-AppKey", "YOUR_MSP_APP_KEY");
        put("MSP-AuthKey", AuthKeyGenerate.generate(context, "YOUR_MSP_APP_KEY"));
        put("token", token);
        put("tenancyCode", "25");


        String user_info = PreferencesUtils.getStringValue("bbs_user_info", context);
        UserBean userBean = GsonUtils.getBean(user_info, UserBean.class);
        String userCode;

        // A non-empty shop code wins; otherwise the user's own code is sent.
        if (TextUtils.isEmpty(userBean.getShopCode())) {
            userCode = userBean.getUserCode();
        } else {
            userCode = userBean.getShopCode();
        }
        put("userCode", userCode);
    }
}
