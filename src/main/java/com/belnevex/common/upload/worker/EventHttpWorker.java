/*
 * Uploads one recorded event. execute copies the bean's identity, naming, value and timing fields
 * into a map and converts label and extra to org.json values. It then POSTs the map to the
 * event-upload endpoint through the shared Http instance and returns the response.
 */
package com.belnevex.common.upload.worker;

import com.belnevex.common.async.AsyncWorker;
import com.belnevex.common.database.bean.EventBean;
import com.belnevex.common.http.Http;
import com.belnevex.common.http.HttpResponse;
import com.belnevex.common.http.Method;
import com.belnevex.common.overall.Url;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventHttpWorker implements AsyncWorker<HttpResponse> {

    private EventBean eventBean;

    public EventHttpWorker(EventBean eventBean) {
        this.eventBean = eventBean;
    }

    @Override
    public HttpResponse execute() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("uniqueId",eventBean.getUniqueId());
        params.put("version", eventBean.getVersion());
        params.put("eventId", eventBean.getEventId());
        params.put("eventType", eventBean.getEventType());
        params.put("eventName", eventBean.getEventName());

        // Both JSON conversions run before the request. If the org.json constructors reject the
        // label or the extra, execute ends with an exception and nothing is sent.
        JSONArray label = new JSONArray(eventBean.getLabel());

        JSONObject extra = new JSONObject(eventBean.getExtra());

        params.put("label", label);
        params.put("extra", extra);

        params.put("value", eventBean.getValue());
        params.put("startTime", eventBean.getStartTime());
        params.put("endTime", eventBean.getEndTime());

        return Http.getInstance().sendData(Url.getEventInfoUpload(), Method.POST,params);
    }
}
