package com.lenovo.salesreport.view.history;

import android.content.Context;

import com.lenovo.salesreport.bean.HistoryBean;
import com.lenovo.salesreport.bean.UserBean;

import java.util.List;

public interface HistoryView {

    /**
     * One page of rows; null when the request failed.
     */
    void detailStatusResult(List<HistoryBean.DataDTO.ListItemDTO> resultList);

    Context getMContext();

    UserBean getUserBean();

    /**
     * The report state whose rows are asked for (Constants.STATE_*); -1, the default, asks for all.
     */
    default int getState() {
        return -1;
    }
}
