package com.lenovo.retailer.home.app.new_page.reports.view;

import android.content.Context;

import com.lenovo.retailer.home.app.new_page.reports.bean.ReportHistoryBean;

import java.util.List;

/**
 * What ReportHistoryPImp hands the partner report history: the records, or the server's message.
 */
public interface ReportHistoryView {
    void showHistory(List<ReportHistoryBean.DataBean> list);

    void reportError(String error);

    Context getContext();
}
