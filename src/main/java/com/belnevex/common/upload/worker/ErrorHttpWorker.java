/*
 * Turns one stored error record into a POST to the error-upload endpoint. execute copies six bean
 * fields into a map under fixed server keys, hands it to the shared Http instance and returns that
 * response to the async caller.
 */
package com.belnevex.common.upload.worker;

import com.belnevex.common.async.AsyncWorker;
import com.belnevex.common.database.bean.ErrorBean;
import com.belnevex.common.http.Http;
import com.belnevex.common.http.HttpResponse;
import com.belnevex.common.http.Method;
import com.belnevex.common.overall.Url;

import java.util.HashMap;
import java.util.Map;

public class ErrorHttpWorker implements AsyncWorker<HttpResponse> {

    private ErrorBean errorBean;

    public ErrorHttpWorker(ErrorBean errorBean) {
        this.errorBean = errorBean;
    }

    @Override
    public HttpResponse execute() throws Exception {
        // A new map is built on every call, so each execute sends the bean's values as they are at
        // send time.
        Map<String, Object> params = new HashMap<>();
        params.put("uniqueId",errorBean.getUniqueId());
        params.put("version", errorBean.getVersion());
        params.put("exception", errorBean.getException());
        params.put("errorContent", errorBean.getErrorContent());
        params.put("errorTime", errorBean.getErrorTime());
        params.put("errorType", errorBean.getErrorType());

        return Http.getInstance().sendData(Url.getErrorInfoUpload(), Method.POST,params);
    }
}
