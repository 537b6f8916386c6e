/*
 * Builds a GET query from the view's user, the page, the date range and the optional state, and
 * sends it with one OkHttpTool call. Each outcome ends in exactly one detailStatusResult: the
 * page's list on success, or null after a toast on failure. A response without data also passes
 * null.
 */
package com.lenovo.salesreport.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.lenovo.okhttp.OkHttpTool;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.callback.StringCallback;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.salesreport.bean.HistoryBean;
import com.lenovo.salesreport.bean.UserBean;
import com.lenovo.salesreport.constant.Constants;
import com.lenovo.salesreport.utils.GsonUtils;
import com.lenovo.salesreport.view.history.HistoryView;

import okhttp3.Call;

/**
 * Fetches the clerk's sales-report history and hands each page to the HistoryView; a failed
 * request hands over null after a toast.
 */
public class SalesReportImp implements ISalesReport {

    private HistoryView view;

    public SalesReportImp(HistoryView view) {
        this.view = view;
    }

    @Override
    public void getSalesDetailByState(String page, String start, String end) {
        UserBean user = view.getUserBean();
        RequestParams params = new RequestParams();
        // A missing user or field becomes "" instead of stopping the request.
        params.put("loginId", user == null || user.getLoginId() == null ? "" : user.getLoginId());
        params.put("shopCode", user == null || user.getShopCode() == null ? "" : user.getShopCode());
        // page is sent as given; pageSize is always Constants.PAGE_SIZE, 10.
        params.put("page", page);
        params.put("pageSize", String.valueOf(Constants.PAGE_SIZE));
        params.put("startTime", start == null ? "" : start);
        params.put("endTime", end == null ? "" : end);
        // The state is sent only when it is 0 or more. Example: STATE_REPEAT sends state=2, and
        // the default -1 sends no state key.
        if (view.getState() >= 0) {
            params.put("state", String.valueOf(view.getState()));
        }
        OkHttpTool.getInstance().executeCmd(Constants.SALES_REPORT_HISTORY_URL, RequestMethod.GET,
                params, new RequestParams(), "", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        fail("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        // An empty response gives a null bean, which fails with the fallback
                        // message below.
                        HistoryBean bean = TextUtils.isEmpty(response) ? null : GsonUtils.getBean(response, HistoryBean.class);
                        if (bean == null || !"0".equals(bean.getCode())) {
                            // The server's msg is used when present; otherwise "查询失败" is shown.
                            fail(bean == null || TextUtils.isEmpty(bean.getMsg()) ? "查询失败" : bean.getMsg());
                            return;
                        }
                        // A null data object passes null, just as a failure does.
                        view.detailStatusResult(bean.getData() == null ? null : bean.getData().getList());
                    }
                });
    }

    /**
     * Toast first, then null, so the view can end its loading or refresh state.
     */
    private void fail(String msg) {
        Toast.makeText(view.getMContext(), msg, Toast.LENGTH_SHORT).show();
        view.detailStatusResult(null);
    }
}
