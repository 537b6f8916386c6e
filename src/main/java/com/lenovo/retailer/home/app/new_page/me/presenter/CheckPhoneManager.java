package com.lenovo.retailer.home.app.new_page.me.presenter;

import android.content.Context;

import com.lenovo.login.utils.LoginUtils;
import com.lenovo.retailer.home.app.R;
import com.lenovo.smart.retailer.utils.NetUtils;

/**
 * Decides whether the bound phone number may be changed now. The answer is a message: empty
 * means go ahead, otherwise it says why not.
 */
public class CheckPhoneManager {

    private CheckPhoneManager() {
    }

    public static void checkPhone(Context context, CheckPhoneInterface checkPhoneInterface) {
        String message = "";
        if (LoginUtils.getLoginBean(context) == null) {
            message = context.getString(R.string.label_phone_need_login);
        } else if (!NetUtils.isConnected(context)) {
            message = context.getString(R.string.make_price_tag_no_net_tip);
        }
        checkPhoneInterface.check(message);
    }

    public interface CheckPhoneInterface {
        void check(String message);
    }
}
