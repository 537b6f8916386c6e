/*
 * Asks the server whether a newer build of the app exists and reports the answer through
 * OnVersionListener. checkVersion reads the login record, sends a GET with the app name, current
 * version and tenancy code, then parses the reply into UpdateBean with Gson. onNewVersion is
 * called only for code 200 with needUpdate set. A parse failure, any other code, or a network
 * error calls onError. With no login record or an empty reply, neither listener method is called.
 */
package com.lenovo.smart.retailer.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.bean.UpdateBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;

import okhttp3.Call;

public class UpdateUtils {

    public static void checkVersion(Context context, OnVersionListener listener) {
        LoginBean loginBean = LoginUtils.getLoginBean(context);
        if (loginBean == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("appName", "retail_home_AZ");
        params.put("version", Constants.version_name);
        // Appending "" turns the tenancy code into the String that put takes.
        params.put("rentId", loginBean.getTenancyCode() + "");

        OkHttpRequest.getInstance().execute(context, Constants.getServer(), Api.CHECK_VERSION, params, RequestMethod.GET, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // Returns without calling the listener, so a caller waiting for a result hears
                // nothing in this case.
                if (resultBean == null || TextUtils.isEmpty(resultBean.getJson())) {
                    return;
                }

                Gson gson = new Gson();
                UpdateBean bean = null;
                try {
                    // A malformed reply is caught here and leaves bean null, which leads to
                    // onError below.
                    bean = gson.fromJson(resultBean.getJson(), UpdateBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (bean != null && bean.getCode() == 200 && bean.getData().isNeedUpdate()) {
                    //有新版本
                    listener.onNewVersion(bean);
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // The base callback's handling runs first, then the listener is told.
                super.onError(call, e);
                listener.onError();
            }
        });
    }

    public interface OnVersionListener {
        void onNewVersion(UpdateBean bean);

        void onError();
    }
}
