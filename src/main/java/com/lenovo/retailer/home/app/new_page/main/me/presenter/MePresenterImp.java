package com.lenovo.retailer.home.app.new_page.main.me.presenter;

import android.text.TextUtils;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.retailer.home.app.new_page.main.me.bean.UserBean;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.mutils.ToastUtils;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.me.setting.SettingView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Talks to the user service for the settings screens. A loaded profile is stored under
 * "userBean" before the view hears of it, since the screens read it back from there. Only sign-out
 * shows the view's loading state.
 */
public class MePresenterImp implements MePresenter {

    private SettingView view;

    public MePresenterImp(SettingView view) {
        this.view = view;
    }

    @Override
    public void getUserInfo() {
        if (!NetUtils.isConnected(view.getCustomContext())) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("token", UserManager.getToken(view.getCustomContext()));
        OkHttpRequest.getInstance().execute(view.getCustomContext(), Api.USER_INFO_NEW, RequestMethod.GET, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null && "200".equals(resultBean.getCode()) && !TextUtils.isEmpty(resultBean.getData())) {
                    UserBean userBean = GsonUtils.getBean(resultBean.getData(), UserBean.class);
                    if (userBean != null) {
                        PreferencesUtils.saveKeyValue("userBean", resultBean.getData(), view.getCustomContext());
                        view.userInfoResult(userBean);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
            }
        });
    }

    @Override
    public void loginOut() {
        if (!NetUtils.isConnected(view.getCustomContext())) {
            ToastUtils.getInstance().showShort(view.getCustomContext(), R.string.make_price_tag_no_net_tip);
            return;
        }
        view.showLoading();
        RequestParams params = new RequestParams();
        params.put("token", UserManager.getToken(view.getCustomContext()));
        OkHttpRequest.getInstance().execute(view.getCustomContext(), Api.LOGIN_OUT, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                view.hindLoading();
                if (resultBean != null && "200".equals(resultBean.getCode())) {
                    view.loginOutSuccess();
                } else {
                    view.loginOutFail();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                view.hindLoading();
                view.loginOutFail();
            }
        });
    }

    /**
     * The server answers with the stored picture's "url"; headerUrl gets it so the screen can
     * save it into the profile.
     */
    @Override
    public void uploadUserHeader(String filePath) {
        if (!NetUtils.isConnected(view.getCustomContext())) {
            ToastUtils.getInstance().showShort(view.getCustomContext(), R.string.make_price_tag_no_net_tip);
            return;
        }
        List<String> files = new ArrayList<>();
        files.add(filePath);
        Map<String, String> header = new HashMap<>();
        header.put("token", UserManager.getToken(view.getCustomContext()));
        OkHttpRequest.getInstance().postFile(view.getCustomContext(), Constants.getServer(), Api.UPLOAD_IMAGE, "file", files, "userHeader", header, new RequestParams(), new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                String url = null;
                if (resultBean != null && "200".equals(resultBean.getCode()) && !TextUtils.isEmpty(resultBean.getData())) {
                    try {
                        url = new JSONObject(resultBean.getData()).optString("url");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(url)) {
                    view.headerUrl(url);
                } else {
                    view.saveFail();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                view.saveFail();
            }
        });
    }

    @Override
    public void saveUserInfo(Map<String, String> params) {
        if (!NetUtils.isConnected(view.getCustomContext())) {
            ToastUtils.getInstance().showShort(view.getCustomContext(), R.string.make_price_tag_no_net_tip);
            view.saveFail();
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", UserManager.getUserId(view.getCustomContext()));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                requestParams.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        OkHttpRequest.getInstance().execute(view.getCustomContext(), Api.SAVE_USER_INFO, requestParams, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null && "200".equals(resultBean.getCode())) {
                    view.saveSuccess();
                } else {
                    view.saveFail();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                view.saveFail();
            }
        });
    }
}
