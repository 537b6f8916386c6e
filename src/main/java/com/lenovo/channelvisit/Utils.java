package com.lenovo.channelvisit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;

import com.google.gson.Gson;
import com.lenovo.base_module_api.RouteServiceManager;
import com.lenovo.base_module_api.UserService;
import com.lenovo.selfchecking.base.UserData;

/**
 * Helpers of the channel-visit screens: the signed-in user, the network state, the channel status
 * badge and empty texts.
 */
public class Utils {

    /** The signed-in user that the UserService provider at "/service_user/api_user" holds. */
    public static UserData getUserInfo() {
        UserService userService = (UserService) RouteServiceManager.provide("/service_user/api_user");
        return new Gson().fromJson(userService.getUserJson(), UserData.class);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Shows a channel's status label ("有效" or "无效") in its colours. */
    public static void setStatus(Button button, String status) {
        button.setText(status);
        boolean valid = "有效".equals(status);
        button.setBackgroundResource(valid ? R.drawable.btn_circle_shape_orange : R.drawable.btn_circle_shape);
        button.setTextColor(button.getResources().getColor(valid ? R.color.status_bg_valid : R.color.status_bg_invalid));
    }

    /** A text to show: null and the JSON null text become "". */
    public static String defaultString(String value) {
        return value == null || "null".equals(value) ? "" : value;
    }
}
