package com.lenovo.retailer.home.app.new_page.main.work.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.new_page.main.work.bean.BannerInfo;
import com.lenovo.retailer.home.app.new_page.main.work.bean.NewBannerInfo;
import com.lenovo.retailer.home.app.new_page.main.work.view.HomeWork;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.RetailApplication;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.StringUtils;

import java.util.List;

import okhttp3.Call;

/**
 * Banners of the home page. The no-arg constructor leaves homeWork null and serves addAdLog only.
 */
public class WorkPresenterImp {
    private HomeWork homeWork;

    public WorkPresenterImp() {

    }

    public WorkPresenterImp(HomeWork homeWork) {
        this.homeWork = homeWork;
    }

    /**
     * Ads of one ad code. The help codes are cached as raw JSON under helpInfo; other codes go to
     * bannerResult with the code. Empty lists, other answers and errors give no callback.
     */
    public void loadBanner(final String param) {
        LoginBean loginBean = LoginUtils.getLoginBean(homeWork.getContext());
        RequestParams params = new RequestParams();
        params.put("adCode", param);
        params.put("appFlag", "1");
        params.put("userId", loginBean == null ? "" : loginBean.getUserId());

        OkHttpRequest.getInstance().execute(homeWork.getContext(), "https://api.retail-cloud.example", Api.GET_BANNER,
                params, new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean resultBean) {
                        if (resultBean != null && "200".equals(resultBean.getCode()) && StringUtils.isJsonArray(resultBean.getData())) {
                            List<BannerInfo> bannerList = GsonUtils.getBeanList(resultBean.getData(), BannerInfo.class);
                            if (bannerList != null && bannerList.size() > 0) {
                                if (param.equals("retail_help_ad") || param.equals("retail_help")) {
                                    PreferencesUtils.saveKeyValue("helpInfo", resultBean.getData(), homeWork.getContext() != null ? homeWork.getContext() : RetailApplication.AppContext);
                                } else {
                                    homeWork.bannerResult(param, bannerList);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }
                });
    }

    /**
     * Slides of one carousel position ("1" is the home page). A successful answer goes to
     * newBannerResult with the position, an empty list included, so the view can drop slides that
     * were taken down; errors give no callback.
     */
    public void loadNewBanner(final String type) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        OkHttpRequest.getInstance().execute(homeWork.getContext(), Constants.getServer(), Api.GET_NEW_BANNER,
                RequestMethod.GET, params, "", new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean resultBean) {
                        if (resultBean != null && "200".equals(resultBean.getCode()) && homeWork.getContext() != null) {
                            List<NewBannerInfo> bannerList = StringUtils.isJsonArray(resultBean.getData())
                                    ? GsonUtils.getBeanList(resultBean.getData(), NewBannerInfo.class) : null;
                            homeWork.newBannerResult(type, bannerList);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }
                });
    }

    /**
     * Records that the user opened an ad. The answer is not used.
     */
    public void addAdLog(Activity activity, String adId) {
        LoginBean loginBean = LoginUtils.getLoginBean(activity);
        RequestParams params = new RequestParams();
        params.put("adId", adId);
        params.put("userId", loginBean == null ? "" : loginBean.getUserId());
        OkHttpRequest.getInstance().execute(activity, Constants.getServer(), Api.ADD_AD_LOG, params, new ResponseCallBack());
    }
}
