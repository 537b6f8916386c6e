/*
 * Fetches the partner report history with a GET to HISTORY_URL, sending the start and end days as
 * parameters. The response's JSON is parsed into ReportHistoryBean; a code of 200 with data goes
 * to showHistory, and anything else goes to reportError with the server's message, or an empty
 * string when there was no response. A network error passes the exception's message to
 * reportError.
 */
package com.lenovo.retailer.home.app.new_page.reports.presenter;

import com.google.gson.Gson;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.new_page.reports.bean.ReportHistoryBean;
import com.lenovo.retailer.home.app.new_page.reports.view.ReportHistoryView;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;

import okhttp3.Call;

/**
 * The signed-in clerk's partner reports between two days ("yyyy-M-d"; both empty for all).
 */
public class ReportHistoryPImp {
    /** The external channel's report history, beside Api.RETAIL_REPORT_JD_SN (GET). */
    private static final String HISTORY_URL = Constants.getServer() + "/pcsd-ads/pushout-report/v1/retail_report_jd_history";

    private final ReportHistoryView view;

    public ReportHistoryPImp(ReportHistoryView view) {
        this.view = view;
    }

    public void getHistory(String start, String end) {
        RequestParams params = new RequestParams();
        params.put("startTime", start);
        params.put("endTime", end);
        // The full URL is given directly, with Api.EMPTY as the path.
        OkHttpRequest.getInstance().execute(view.getContext(), HISTORY_URL, Api.EMPTY, RequestMethod.GET, params, "", new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // The raw JSON is parsed into ReportHistoryBean, whose integer code is then
                // compared with 200.
                ReportHistoryBean bean = resultBean == null ? null : new Gson().fromJson(resultBean.getJson(), ReportHistoryBean.class);
                if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
                    view.showHistory(bean.getData());
                } else {
                    // This branch covers a null response, a code other than 200, or a response
                    // without data.
                    view.reportError(resultBean == null ? "" : resultBean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                view.reportError(e.getMessage());
            }
        });
    }
}
