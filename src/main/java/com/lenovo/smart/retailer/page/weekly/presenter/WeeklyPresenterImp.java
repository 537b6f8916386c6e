/*
 * Loads the weekly list for a WeeklyView. getWeeklyList sends one request for the Api.WEEKLY_LIST
 * path with no parameters, using the view's context. The callback parses the response data into
 * WeeklyBean objects and hands the view either the list or a call to weeklyListError.
 */
package com.lenovo.smart.retailer.page.weekly.presenter;

import android.text.TextUtils;

import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyBean;
import com.lenovo.smart.retailer.page.weekly.view.WeeklyView;
import com.lenovo.smart.retailer.utils.GsonUtils;

import java.util.List;

import okhttp3.Call;

public class WeeklyPresenterImp implements WeeklyPresenter {
    private WeeklyView weeklyView;
    public WeeklyPresenterImp(WeeklyView weeklyView){
        this.weeklyView = weeklyView;
    }

    @Override
    public void getWeeklyList() {
        OkHttpRequest.getInstance().execute(weeklyView.getCustomContext(), "https://api.example/pcsd-retailhome-app/assistantApp/", Api.WEEKLY_LIST, null, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // Success needs a non-null result with code "200" and non-empty data. A null
                // result, any other code or empty data all end in weeklyListError.
                if (resultBean!=null && resultBean.getCode().equals("200") && !TextUtils.isEmpty(resultBean.getData())){
                    List<WeeklyBean> list = GsonUtils.getBeanList(resultBean.getData(), WeeklyBean.class);
                    // A null parse result is reported as an error, not as an empty list.
                    if (list != null){
                        weeklyView.weeklyListResult(list);
                    }else {
                        weeklyView.weeklyListError();
                    }
                }else {
                    weeklyView.weeklyListError();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                weeklyView.weeklyListError();
            }
        });
    }
}
