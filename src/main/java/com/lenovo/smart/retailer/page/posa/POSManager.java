/*
 * Asks the server whether the user has signed with a POS provider and reports the outcome through
 * a SignTypeCallBack. getInstance lazily creates one shared manager. checkSignType sends a PUT
 * whose raw body is an empty JSON object. It turns either of two response shapes into a SignType
 * and calls success only when the resulting code is 200, and error otherwise.
 */
package com.lenovo.smart.retailer.page.posa;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.login.utils.LoginUtils;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.posa.listener.SignTypeCallBack;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class POSManager {

    private static POSManager manager;

    public static POSManager getInstance() {
        if (manager == null) {
            manager = new POSManager();
        }
        return manager;
    }

    public void checkSignType(final Context context, final SignTypeCallBack callBack) {
        //判断用户是否签约pos商

        LoginUtils.getLoginBean(context);
        RequestParams params = new RequestParams();

        JSONObject object = new JSONObject();
        params.put("raw", object.toString());
        OkHttpRequest.getInstance().execute(context, "https://reports.example/", Api.CHECK_SIGN_TYPE, params, RequestMethod.PUT, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // A missing or empty response body returns without calling success or error, so
                // the caller gets no callback at all.
                if (resultBean == null || TextUtils.isEmpty(resultBean.getJson())) {
                    return;
                }
                SignType signType = new SignType();
                try {
                    JSONObject object = new JSONObject(resultBean.getJson());
                    // Two response shapes are handled. The one with lowercase status and message
                    // keys is always marked as unsigned. The other uses the Code, Data and Message
                    // keys.
                    if (object.has("status")) {
                        signType.setCode(object.getInt("status"));
                        signType.setSign(1);
                        signType.setMessage(object.getString("message"));
                    } else {
                        int code = object.getInt("Code");
                        signType.setCode(code);
                        if (code == 200) {
                            String type = object.getJSONObject("Data").getString("SignType");
                            // Sign 0 results only when Code is 200 and SignType equals 签约. Every
                            // other path, parse failures included, sets sign 1.
                            if (type.equals("签约")) {
                                signType.setSign(0);
                            } else {
                                signType.setSign(1);
                            }

                        } else {
                            signType.setSign(1);
                        }
                        signType.setMessage(object.getString("Message"));
                    }

                } catch (JSONException e) {
                    // If parsing fails after the code was stored, for example Code 200 with no
                    // Message key, success still runs, carrying the exception text as its message.
                    signType.setMessage(e.getMessage());
                    signType.setSign(1);
                }
                // Example: {"Code":200,"Data":{"SignType":"签约"},"Message":"ok"} gives code 200 and
                // sign 0 and goes to success. {"status":500,"message":"x"} goes to error with x.
                if (signType.getCode() == 200) {
                    callBack.success(signType);
                } else {
                    callBack.error(signType.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Transport failures pass only the exception message on.
                callBack.error(e.getMessage());
            }
        });
    }


}
