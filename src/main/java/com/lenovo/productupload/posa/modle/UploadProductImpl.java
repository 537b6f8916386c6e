/*
 * Asks the server which sign type a login ID has and reduces the reply to a SignType holding a
 * code, a message and a sign flag. The request runs on the io scheduler, and results arrive on the
 * Android main thread through commSub. The flag is 0 only when the reply uses the Code/Message
 * shape, Code is 200 and Data.SignType equals "签约". Every other path, including parse failures,
 * sets the flag to 1.
 */
package com.lenovo.productupload.posa.modle;

import com.google.gson.JsonObject;
import com.lenovo.productupload.posa.bean.SignType;
import com.lenovo.productupload.rest.ServiceGenerator;
import com.orhanobut.logger.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UploadProductImpl implements IUploadProduct {

    public static <T> Observable<T> commSub(Observable<T> o) {
        // subscribeOn moves the network call off the main thread, and observeOn delivers the
        // results back to it so subscribers can update views.
        return o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void checkSignType(String LoginID, CommSubscriber observable) {
        JsonObject object = new JsonObject();
        object.addProperty("LoginID", LoginID);
        Logger.i("body:" + object.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
        Observable<SignType> str = ServiceGenerator.getApiServiceForString().checkSignType(requestBody).map(new Func1<String, SignType>() {
            @Override
            public SignType call(String response) {
                SignType signType = new SignType();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A lowercase status field marks the other reply shape: its value is copied as
                    // the code, and the flag is set to 1 whatever the status.
                    if (jsonObject.has("status")) {
                        int status = jsonObject.getInt("status");
                        signType.setCode(status);
                        signType.setSign(1);
                        signType.setMessage(jsonObject.getString("message"));

                    } else {
                        int status = jsonObject.getInt("Code");
                        signType.setCode(status);
                        if (status == 200) {
                            JSONObject obj = jsonObject.getJSONObject("Data");
                            String sign = obj.getString("SignType");
                            if ("签约".equals(sign)) {
                                signType.setSign(0);
                            } else {
                                signType.setSign(1);
                            }
                        } else {
                            signType.setSign(1);
                        }
                        signType.setMessage(jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    // The code keeps whatever value it already had, since the failure can happen
                    // before any code is read.
                    signType.setMessage(e.getMessage());
                    signType.setSign(1);
                }
                return signType;
            }
        });
        commSub(str).subscribe(observable);
    }
}
