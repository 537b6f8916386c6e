/*
 * Worker that sends the auth-key check as a GET to the validation URL with the "madp-authkey"
 * header, and returns the raw response in the type AuthKey.execute takes.
 */
package com.belnevex.common.authkey;

import com.belnevex.common.async.AsyncWorker;
import com.belnevex.common.http.Http;
import com.belnevex.common.http.HttpResponse;
import com.belnevex.common.http.Method;
import com.belnevex.common.overall.Url;

import java.util.HashMap;
import java.util.Map;

public class ValidateWorker implements AsyncWorker<HttpResponse> {

    @Override
    public HttpResponse execute() throws Exception {
        Map<String, String> header = new HashMap<>();
        header.put("madp-authkey", AuthKey.init().getAuthKey());
        return Http.getInstance().send(Url.validateAuthKey(), Method.GET, header, "");
    }
}
