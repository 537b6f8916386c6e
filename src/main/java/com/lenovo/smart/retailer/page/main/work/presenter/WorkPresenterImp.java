/*
 * Runs the work tab's network calls and reports results to a HomeWork view. Banner lists go to the
 * view, except for the two help codes, whose lists are stored in preferences. The points-shop
 * sign-on extracts a success URL and passes it, or an empty string, to jumpPointShop. The
 * forced-read, ad and share calls send their requests and show nothing from the response. Every
 * method except addShareLog reads its Context from homeWork, so those methods need the constructor
 * that takes the view.
 */
package com.lenovo.smart.retailer.page.main.work.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.bean.ForceMsgBean;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.RetailApplication;
import com.lenovo.smart.retailer.page.main.work.bean.BannerInfo;
import com.lenovo.smart.retailer.page.main.work.view.HomeWork;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.StringUtils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkPresenterImp implements WorkPresenter {
    /**
     * Null when the no-arg constructor is used; in that case only addShareLog does its work, and
     * pointSSO returns without doing anything.
     */
    private HomeWork homeWork;

    public WorkPresenterImp() {

    }

    public WorkPresenterImp(HomeWork homeWork) {
        this.homeWork = homeWork;
    }


    @Override
    public void loadBanner(final String param) {
        // Requires a stored login, because its user id is read directly.
        LoginBean loginBean = LoginUtils.getLoginBean(homeWork.getContext());
        RequestParams params = new RequestParams();
        params.put("adCode", param);
        params.put("appFlag", "1");
        params.put("userId", loginBean.getUserId());

        // Banners are requested from a fixed host instead of Constants.getServer().
        OkHttpRequest.getInstance().execute(homeWork.getContext(), "https://api.retail-cloud.example", Api.GET_BANNER,
                params, new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean resultBean) {
                        // The data must be a JSON array before it is parsed into BannerInfo
                        // objects; an empty list is dropped without notifying the view.
                        if (resultBean != null && !TextUtils.isEmpty(resultBean.getCode()) && resultBean.getCode().equals("200")
                                && StringUtils.isJsonArray(resultBean.getData())) {
                            List<BannerInfo> bannerList = GsonUtils.getBeanList(resultBean.getData(), BannerInfo.class);
                            if (bannerList != null && bannerList.size() > 0) {
                                // The two help codes are cached as raw JSON under the helpInfo
                                // preference key instead of being shown; every other code goes to
                                // bannerResult together with the code that requested it.
                                if (param.equals("retail_help_ad") || param.equals("retail_help")) {
                                    // Falls back to the application context when the view has no
                                    // Context.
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


    @Override
    public void pointSSO() {
        // The early exits differ: with no view nothing happens, while a missing context or a
        // missing login still sends the view an empty URL.
        if (homeWork == null) {
            return;
        }
        if (homeWork.getContext() == null) {
            homeWork.jumpPointShop("");
            return;
        }
        LoginBean loginBean = LoginUtils.getLoginBean(homeWork.getContext());
        if (loginBean == null) {
            homeWork.jumpPointShop("");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("nickName", loginBean.getUserName());
        params.put("retUrl", "");
        params.put("failUrl", "");

        // The full sign-on URL serves as the base, with an empty API path and a GET request.
        OkHttpRequest.getInstance().execute(homeWork.getContext(), "https://m.points-mall.example/pages/outside/login?mallPath=lxls43",
                Api.EMPTY, RequestMethod.GET, params, new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean resultBean) {
                        // The raw response body is read instead of getData, because this reply is
                        // parsed for its own code and result fields.
                        if (resultBean != null && !TextUtils.isEmpty(resultBean.getJson())) {
                            try {
                                JSONObject object = new JSONObject(resultBean.getJson());
                                String code = object.optString("code");
                                String result = object.optString("result");
                                // Success here is code 0, not 200, and result is parsed again as a
                                // JSON object to read successUrl; for example, a result of
                                // {"successUrl":"u"} sends u to the view.
                                if (!TextUtils.isEmpty(code) && "0".equals(code) && !TextUtils.isEmpty(result)) {
                                    homeWork.jumpPointShop(new JSONObject(result).optString("successUrl"));
                                    return;
                                }
                            } catch (JSONException e) {
                                homeWork.jumpPointShop("");
                                return;
                            }
                        }
                        // Any other reply, including a non-zero code, an empty result or an empty
                        // body, also sends an empty URL.
                        homeWork.jumpPointShop("");
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network error only prints the stack trace; jumpPointShop is not called
                        // on this path.
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void getUserForceMsg() {
        //登录后获取用户可查看的强制阅读
        LoginBean loginBean = LoginUtils.getLoginBean(homeWork.getContext());
        RequestParams params = new RequestParams();
        params.put("loginId", loginBean.getLoginId());

        OkHttpRequest.getInstance().execute(homeWork.getContext(), Constants.getServer(), Api.USER_FORCE_MSG,
                params, new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean resultBean) {
                        if (resultBean != null && resultBean.getCode().equals("200")
                                && !TextUtils.isEmpty(resultBean.getData())) {
                            ForceMsgBean bean = GsonUtils.getBean(resultBean.getData(), ForceMsgBean.class);
                            if (bean != null) {
                                String url = bean.getUrl();
                                if (!TextUtils.isEmpty(url)) {
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }
                });
    }

    @Override
    public void addAdLog(String adId) {
        // Both callbacks are empty, so neither success nor failure reaches the view.
        RequestParams params = new RequestParams();
        params.put("adId", adId);

        OkHttpRequest.getInstance().execute(homeWork.getContext(), Constants.getServer(), Api.ADD_AD_LOG,
                params, new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean resultBean) {

                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }
                });
    }

    @Override
    public void addShareLog(RequestParams params, Context context) {
        OkHttpRequest.getInstance().execute(context, Constants.getServer(), Api.ADD_SHARE_LOG,
                params, new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean resultBean) {

                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }
                });
    }
}
