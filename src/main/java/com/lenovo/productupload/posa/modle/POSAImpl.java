/*
 * Builds JSON request bodies for the order and balance-payment endpoints and sends them through
 * the string-returning API service. Each raw reply is mapped into the value the presenter expects,
 * and the caller's CommSubscriber is then subscribed through CommenUtils.commSub. Neither mapper
 * lets a JSON error escape: parsing problems become an empty string or a result with code -1. The
 * subscriber therefore sees them in onNext rather than onError.
 */
package com.lenovo.productupload.posa.modle;

import com.google.gson.JsonObject;
import com.lenovo.productupload.posa.bean.BalancePayResult;
import com.lenovo.productupload.posa.contract.IPosa;
import com.lenovo.productupload.rest.ServiceGenerator;
import com.lenovo.productupload.utils.CommenUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class POSAImpl implements IPosa {

    @Override
    public void getOrderInfo(String orderNo, CommSubscriber observable) {
        JsonObject object = new JsonObject();
        object.addProperty("OrderNo", orderNo);
        // Gson builds the body, for example {"OrderNo":"A1"}, which is sent as application/json.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
        Observable<String> body = ServiceGenerator.getApiServiceForString().aliPay(requestBody);
        Observable<String> str = body.map(new Func1<String, String>() {

            @Override
            public String call(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // A missing status, data object or payData field throws JSONException, which
                    // is caught here, so the caller gets "" just as for a non-200 status.
                    int status = obj.getInt("status");
                    if (status == 200) {
                        return obj.getJSONObject("data").getString("payData");
                    }
                } catch (JSONException e) {
                    // unparsable response falls back to an empty result
                }
                return "";
            }
        });
        CommenUtils.commSub(str).subscribe(observable);
    }

    @Override
    public void payByBalance(String orderNo, String loginID, CommSubscriber observable) {
        JsonObject object = new JsonObject();
        object.addProperty("OrderNo", orderNo);
        object.addProperty("LoginID", loginID);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
        Observable<String> body = ServiceGenerator.getApiServiceForString().submitPay(requestBody);
        Observable<BalancePayResult> str = body.map(new Func1<String, BalancePayResult>() {

            @Override
            public BalancePayResult call(String response) {
                BalancePayResult result = new BalancePayResult();
                try {
                    JSONObject obj = new JSONObject(response);
                    // The endpoint may answer in two shapes, either lowercase status/message or
                    // Code/Message, and the presence of status decides which fields are read.
                    if (obj.has("status")) {
                        result.setMessage(obj.getString("message"));
                        result.setCode(obj.getInt("status"));
                    } else {
                        result.setCode(obj.getInt("Code"));
                        result.setMessage(obj.getString("Message"));
                    }
                } catch (JSONException e) {
                    // Code -1 marks a reply that could not be read, so the presenter treats it as
                    // a failed payment and shows the parser's message.
                    result.setCode(-1);
                    result.setMessage(e.getMessage());
                }
                return result;
            }
        });
        CommenUtils.commSub(str).subscribe(observable);
    }
}
