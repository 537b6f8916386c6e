/*
 * Declares the Retrofit endpoints under the configured base path. The form-encoded coupon lookup
 * returns a raw JsonObject call that CallBackN can handle. The three POSA calls post a prebuilt
 * body and emit the reply as plain text.
 */
package com.lenovo.productupload.rest;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiService {
    @FormUrlEncoded
    @POST("ApiActivity/getCardInfo")
    Call<JsonObject> getActiveCouponDetail(@Field("code") String serialNumber, @Field("shopNumber") String storeNumber);

    /**
     * These Observable<String> methods need a Retrofit instance with a String converter and an
     * RxJava adapter, which getApiServiceForString builds.
     */
    @POST("ApiPOSA/aliPay")
    Observable<String> aliPay(@Body RequestBody req);

    @POST("ApiPOSA/submitPay")
    Observable<String> submitPay(@Body RequestBody req);

    @POST("ApiPOSA/checkSignType")
    Observable<String> checkSignType(@Body RequestBody req);
}
