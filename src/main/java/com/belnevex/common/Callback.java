/*
 * Adapts a raw HTTP response callback into typed success and failure hooks. Codes 200 to 299 pass
 * the response body to onSuccess, and other codes pass the whole response to onFailure. Exceptions
 * become a synthetic response with a status code and message, except interruptions, which only
 * restore the thread's interrupt flag.
 */
package com.belnevex.common;

import com.belnevex.common.async.BaseCallback;
import com.belnevex.common.http.HttpResponse;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

public abstract class Callback<S,F> extends BaseCallback<HttpResponse> {

    public abstract void onSuccess(S object);
    public abstract void onFailure(F object);

    @Override
    public void callback(HttpResponse response) {
        // A null response triggers neither hook.
        if (null != response) {
            if (response.getCode() >= 200 && response.getCode() < 300){
                // The casts are unchecked; because generics are erased, a wrong S or F shows up
                // only where the value is used as that type.
                this.onSuccess((S) response.getBody());
            }else{
                // For example, a 404 response reaches onFailure as the HttpResponse object itself,
                // so F must accept an HttpResponse.
                this.onFailure((F)response);
            }
        }
    }

    @Override
    public void exception(Exception e) {
        HttpResponse response = new HttpResponse();
        // Network-level errors map to code 408 with a fixed message, while a SecurityException
        // carries its own message.
        if (e instanceof ConnectException) {
            response.setCode(408);
            response.setBody("Network connection error, please check the network!");
            this.onFailure((F)response);
        } else if (e instanceof UnknownHostException) {
            response.setCode(408);
            response.setBody("Please check the phone network!");
            this.onFailure((F)response);
        } else if (e instanceof SocketTimeoutException) {
            response.setCode(408);
            response.setBody("Network response timeout!");
            this.onFailure((F)response);
        } else if (e instanceof SSLHandshakeException) {
            response.setCode(408);
            response.setBody("Network response timeout!");
            this.onFailure((F)response);

        } else if (e instanceof SecurityException) {
            String msg = e.getMessage();
            response.setCode(408);
            response.setBody(msg);
            this.onFailure((F)response);
        } else if(e instanceof JSONException){
            response.setCode(417);
            response.setBody("Network return data error, please contact the service provider!");
            this.onFailure((F)response);
        } else if (e instanceof InterruptedException) {
            // An interruption calls no hook, so neither onSuccess nor onFailure runs.
            Thread.currentThread().interrupt(); // ignore, restore the interrupted
        } else if (e instanceof InterruptedIOException) {
            Thread.currentThread().interrupt(); // ignore, restore the interrupted
        } else {
            response.setCode(417);
            response.setBody(e.getMessage());
            this.onFailure((F)response);
        }
    }
}
