/*
 * Sends the two label requests and reports each outcome to the SaleReportView through result(code,
 * text). getAllMarkLabel sends a signed call and unwraps the nested response to hand back its data
 * field. saveMarketLabel sends the product serial number with the selected tags as a PUT body. The
 * view receives 200 with label data, 201 with a success message, 301 when loading fails or the
 * response cannot be read, and 302 for transport errors and failed saves.
 */
package com.lenovo.smart.retailer.page.sale.presenter;

import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.sale.view.SaleReportView;
import com.lenovo.smart.retailer.utils.StringUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleReportPresenterImp implements SaleReportPresenter {
    private SaleReportView saleReportView;

    public SaleReportPresenterImp(SaleReportView saleReportView) {
        this.saleReportView = saleReportView;
    }

    @Override
    public void getAllMarkLabel() {
        RequestParams params = new RequestParams();
        params.put("app_key", Constants.OPEN_PLATFORM_COMMON.getAppKey());
        JSONObject jo = new JSONObject();
        // If building the JSON throws, lenovo_param_json is never added, and the request is still
        // sent without it.
        try {
            LoginBean loginBean = LoginUtils.getLoginBean(saleReportView.getContext());
            jo.put("businessType", "0");
            // shopId is added only when a login record exists.
            if (loginBean != null) {
                //shopId 写死为 "1"
                jo.put("shopId", "1");
            }
            params.put("lenovo_param_json", jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("method", "lenovo.cerpglobal.getAllMarketingLabel");
        params.put("timestamp", TimeUtils.getCurrentTime());
        // The sign is computed only after the app key, JSON parameters, method and timestamp are
        // all in params, and it is then added itself.
        String sign = StringUtils.getSignByParam(params);
        params.put("sign", sign);
        OkHttpRequest.getInstance().execute(saleReportView.getContext(), Constants.COMMON_METHOD.getOpenCommonUrl(), Api.EMPTY, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // For loading, only code "0" counts as success; a null bean or any other code
                // reports 301 with empty text.
                if (resultBean != null && resultBean.getCode().equals("0")) {
                    JSONObject jsonObject;
                    try {
                        // Unwraps three layers in order: the body's result string, then its
                        // lenovo_cerpglobal_getAllMarketingLabel_response object, then that
                        // object's data field, which goes to the view as a raw string. A missing
                        // layer gives "" from optString, parsing "" throws, and that is reported
                        // as 301.
                        jsonObject = new JSONObject(resultBean.getJson());
                        String result = jsonObject.optString("result");
                        jsonObject = new JSONObject(result);
                        String lenovo_cerpglobal_getAllMarketingLabel_response = jsonObject.optString("lenovo_cerpglobal_getAllMarketingLabel_response");
                        jsonObject = new JSONObject(lenovo_cerpglobal_getAllMarketingLabel_response);
                        saleReportView.result(200, jsonObject.optString("data"));
                    } catch (JSONException e) {
                        saleReportView.result(301, "");
                    }
                } else {
                    saleReportView.result(301, "");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // Transport failures report 302 with empty text.
                saleReportView.result(302, "");
            }
        });
    }

    @Override
    public void saveMarketLabel(final JSONArray ja) {
        RequestParams params = new RequestParams();
        // The body is sent under the single "raw" param, shaped as {"product_sn": ..., "tags":
        // [...]}, with tags being the given array.
        JSONObject jo = new JSONObject();
        try {
            jo.put("product_sn", saleReportView.getProductSn());
            jo.put("tags", ja);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("raw", jo.toString());
        OkHttpRequest.getInstance().execute(saleReportView.getContext(), "https://reports.example/", Api.SAVE_TAG, params, RequestMethod.PUT, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null) {
                    // Here success is code "200", not "0" as when loading; it reports 201 with the
                    // localized submit-success string.
                    if (resultBean.getCode().equals("200")) {
                        saleReportView.result(201, saleReportView.getContext().getResources().getString(R.string.market_label_submit_success));
                    } else {
                        try {
                            // For other codes the server's message field is shown, or the bean's
                            // msg when the body is not JSON; both report 302.
                            JSONObject jo = new JSONObject(resultBean.getJson());
                            saleReportView.result(302, jo.optString("message"));
                        } catch (JSONException e) {
                            saleReportView.result(302, resultBean.getMsg());
                        }
                    }
                } else {
                    saleReportView.result(302, "");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                saleReportView.result(302, "");
            }
        });
    }
}
