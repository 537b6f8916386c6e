/*
 * Uploads one page-visit record. execute copies the bean's identity, page and start/end time
 * fields into a map and POSTs it to the page-upload endpoint through the shared Http instance. It
 * returns the response, and any exception propagates to the async caller.
 */
package com.belnevex.common.upload.worker;

import com.belnevex.common.async.AsyncWorker;
import com.belnevex.common.database.bean.PageBean;
import com.belnevex.common.http.Http;
import com.belnevex.common.http.HttpResponse;
import com.belnevex.common.http.Method;
import com.belnevex.common.overall.Url;

import java.util.HashMap;
import java.util.Map;

public class PageHttpWorker implements AsyncWorker<HttpResponse> {

    private PageBean pageBean;

    public PageHttpWorker(PageBean pageBean) {
        this.pageBean = pageBean;
    }

    @Override
    public HttpResponse execute() throws Exception {
        // Rebuilt on each call, so execute reflects the bean's values at send time.
        Map<String, Object> params = new HashMap<>();
        params.put("uniqueId",pageBean.getUniqueId());
        params.put("version", pageBean.getVersion());
        params.put("pageId", pageBean.getPageId());
        params.put("pageName", pageBean.getPageName());
        params.put("pageType", pageBean.getPageType());
        params.put("startTime", pageBean.getStartTime());
        params.put("endTime", pageBean.getEndTime());

        return Http.getInstance().sendData(Url.getPageInfoUpload(), Method.POST,params);
    }
}
