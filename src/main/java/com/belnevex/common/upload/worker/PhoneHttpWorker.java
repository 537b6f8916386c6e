/*
 * Uploads a device snapshot. execute copies the bean's OS, model, brand, channel, address,
 * carrier, network, screen and time fields into a map and adds the SDK list as a JSON array. It
 * then POSTs the map to the phone-upload endpoint through the shared Http instance.
 */
package com.belnevex.common.upload.worker;

import com.belnevex.common.async.AsyncWorker;
import com.belnevex.common.database.bean.PhoneBean;
import com.belnevex.common.http.Http;
import com.belnevex.common.http.HttpResponse;
import com.belnevex.common.http.Method;
import com.belnevex.common.overall.Url;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class PhoneHttpWorker implements AsyncWorker<HttpResponse> {

    private PhoneBean phoneBean;

    public PhoneHttpWorker(PhoneBean phoneBean) {
        this.phoneBean = phoneBean;
    }

    @Override
    public HttpResponse execute() throws Exception {

        Map<String, Object> params = new HashMap<>();
        params.put("uniqueId", phoneBean.getUniqueId());
        params.put("version", phoneBean.getVersion());
        params.put("mobileOS", phoneBean.getMobileOS());
        // Some keys are spelled differently from their getters (getOSVersion becomes osVersion,
        // getIPv4 becomes ipv4); the server sees the map keys.
        params.put("osVersion", phoneBean.getOSVersion());
        params.put("model", phoneBean.getModel());
        params.put("brand", phoneBean.getBrand());
        params.put("channel", phoneBean.getChannel());
        params.put("ipv4", phoneBean.getIPv4());
        params.put("ipv6", phoneBean.getIPv6());
        params.put("operators", phoneBean.getOperators());
        params.put("networkState", phoneBean.getNetworkState());
        params.put("screenSize", phoneBean.getScreenSize());
        params.put("startTime", phoneBean.getStartTime());
        params.put("installTime", phoneBean.getInstallTime());

        // Converted before sending, so a list the JSONArray constructor rejects throws out of
        // execute and no request is made.
        params.put("sdkList", new JSONArray(phoneBean.getSdkList()));

        return Http.getInstance().sendData(Url.getPhoneInfoUpload(), Method.POST,params);
    }
}
