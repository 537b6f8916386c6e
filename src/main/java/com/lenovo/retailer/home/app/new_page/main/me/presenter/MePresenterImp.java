/*
 * Each public method checks the network, builds its parameters from the stored user or shop, and
 * sends one request whose callback reports to a view. Which constructor was used decides what
 * works. getUserInfo and context() take view when it is set, else meView. The QR code and tag
 * reads call only meView, and sign-out, upload and save call only view. So the former need the
 * MeView constructor and the latter the SettingView one.
 */
package com.lenovo.retailer.home.app.new_page.main.me.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.retailer.home.app.R;
import com.lenovo.retailer.home.app.new_page.UserManager;
import com.lenovo.retailer.home.app.new_page.main.me.bean.UserBean;
import com.lenovo.retailer.home.app.new_page.main.me.view.MeView;
import com.lenovo.retailer.home.app.new_page.shop.ShopManager;
import com.lenovo.retailer.home.app.new_page.shop.bean.ShopBean;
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
 * Talks to the user service for the settings screens (SettingView) and the personal center
 * (MeView). A loaded profile is stored under "userBean" before the view hears of it, since the
 * screens read it back from there. Only sign-out shows the view's loading state. Sign-out, avatar
 * upload and saving are settings actions; the QR codes and tags are personal center reads.
 */
public class MePresenterImp implements MePresenter {

    /**
     * Host of the report system that hands out the QR codes.
     */
    private static final String REPORT_SERVER = "https://reports.example/";

    /**
     * Exactly one of these two is set, depending on the constructor used; the other stays null.
     */
    private SettingView view;
    private MeView meView;

    public MePresenterImp(SettingView view) {
        this.view = view;
    }

    public MePresenterImp(MeView meView) {
        this.meView = meView;
    }

    /**
     * Prefers the settings view's context and falls back to the personal center's, matching
     * whichever constructor ran.
     */
    private Context context() {
        return view != null ? view.getCustomContext() : meView.getCustomContext();
    }

    @Override
    public void getUserInfo() {
        // Offline, this read returns silently, with no toast and no callback, so the screen keeps
        // what it shows.
        if (!NetUtils.isConnected(context())) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("token", UserManager.getToken(context()));
        // USER_INFO_NEW is written without the leading "/" the other paths of the server have.
        OkHttpRequest.getInstance().execute(context(), Constants.getServer() + "/", Api.USER_INFO_NEW, RequestMethod.GET, params, "", new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // A profile counts only when the answer exists, its code is exactly "200" and its
                // data is non-empty.
                if (resultBean != null && "200".equals(resultBean.getCode()) && !TextUtils.isEmpty(resultBean.getData())) {
                    UserBean userBean = GsonUtils.getBean(resultBean.getData(), UserBean.class);
                    if (userBean != null) {
                        // The raw data string is saved, not a re-serialized bean, and only after
                        // it parsed; each successful load overwrites the previous profile.
                        PreferencesUtils.saveKeyValue("userBean", resultBean.getData(), context());
                        // The result goes to whichever view built this presenter, the same choice
                        // context() makes.
                        if (view != null) {
                            view.userInfoResult(userBean);
                        } else {
                            meView.userInfoResult(userBean);
                        }
                    }
                }
            }

            // Failures are silent; neither view hears about them.
            @Override
            public void onError(Call call, Exception e) {
            }
        });
    }

    /**
     * The signed-in clerk's QR code; the view gets the data JSON with its "url".
     */
    @Override
    public void getPersonalQRCode() {
        if (!NetUtils.isConnected(context())) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("loginId", UserManager.getLoginId(context()));
        // These QR requests go to REPORT_SERVER, not to Constants.getServer() like the other
        // calls.
        OkHttpRequest.getInstance().execute(context(), REPORT_SERVER, Api.GET_PERSONAL_QR_CODE, RequestMethod.GET, params, "", new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null && "200".equals(resultBean.getCode()) && !TextUtils.isEmpty(resultBean.getData())) {
                    // The view gets the raw data JSON and parses it itself.
                    meView.personalQRCodeResult(resultBean.getData());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
            }
        });
    }

    /**
     * The current shop's QR code; the view gets the data JSON with its "shop_qrcode". Without a
     * shop nothing is asked.
     */
    @Override
    public void getStoreQRCode() {
        if (!NetUtils.isConnected(context())) {
            return;
        }
        ShopBean shopBean = ShopManager.getInstance().getShopInfo(context());
        // No shop, or a shop without a code, means no request and no callback.
        if (shopBean == null || TextUtils.isEmpty(shopBean.getShopCode())) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shopCode", shopBean.getShopCode());
        OkHttpRequest.getInstance().execute(context(), REPORT_SERVER, Api.GET_QR_CODE, RequestMethod.GET, params, "", new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null && "200".equals(resultBean.getCode()) && !TextUtils.isEmpty(resultBean.getData())) {
                    meView.storeQRCodeResult(resultBean.getData());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
            }
        });
    }

    /**
     * The signed-in user's tags; the view gets the data JSON (tagVoList).
     */
    @Override
    public void getTagInfo() {
        if (!NetUtils.isConnected(context())) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userId", UserManager.getUserId(context()));
        // Unlike getUserInfo, no "/" is added between the server and Api.QUERYUserTagInfo.
        OkHttpRequest.getInstance().execute(context(), Constants.getServer(), Api.QUERYUserTagInfo, RequestMethod.GET, params, "", new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                if (resultBean != null && "200".equals(resultBean.getCode()) && !TextUtils.isEmpty(resultBean.getData())) {
                    meView.userTaginfo(resultBean.getData());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
            }
        });
    }

    @Override
    public void loginOut() {
        // Uses view directly, so sign-out needs the SettingView constructor; offline it shows a
        // toast but gives no success or fail callback.
        if (!NetUtils.isConnected(view.getCustomContext())) {
            ToastUtils.getInstance().showShort(view.getCustomContext(), R.string.make_price_tag_no_net_tip);
            return;
        }
        // The loading state is shown only once the request will really be sent, and both callbacks
        // hide it before reporting, so it is not left on.
        view.showLoading();
        RequestParams params = new RequestParams();
        params.put("token", UserManager.getToken(view.getCustomContext()));
        OkHttpRequest.getInstance().execute(view.getCustomContext(), Api.LOGIN_OUT, params, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                view.hindLoading();
                // Only code "200" counts as signed out; a null answer or any other code goes to
                // loginOutFail.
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
        // The upload API takes a list, so the single picture path is wrapped in a one-item list.
        List<String> files = new ArrayList<>();
        files.add(filePath);
        Map<String, String> header = new HashMap<>();
        // Here the token travels as a request header, not as a parameter as in getUserInfo and
        // loginOut.
        header.put("token", UserManager.getToken(view.getCustomContext()));
        OkHttpRequest.getInstance().postFile(view.getCustomContext(), Constants.getServer(), Api.UPLOAD_IMAGE, "file", files, "userHeader", header, new RequestParams(), new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                String url = null;
                if (resultBean != null && "200".equals(resultBean.getCode()) && !TextUtils.isEmpty(resultBean.getData())) {
                    try {
                        // org.json's optString gives "" when "url" is missing, and a parse error
                        // leaves url null; both end in saveFail below.
                        url = new JSONObject(resultBean.getData()).optString("url");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A missing url and a failed answer both go to saveFail, the same callback the
                // profile save uses.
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
        // Offline, the toast comes with saveFail too, unlike sign-out and upload, which only
        // toast.
        if (!NetUtils.isConnected(view.getCustomContext())) {
            ToastUtils.getInstance().showShort(view.getCustomContext(), R.string.make_price_tag_no_net_tip);
            view.saveFail();
            return;
        }
        RequestParams requestParams = new RequestParams();
        // userId is put first, and the caller's fields are added after it.
        requestParams.put("userId", UserManager.getUserId(view.getCustomContext()));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are sent as empty strings, so a cleared field still goes out; for
                // example {"sex": null} sends sex="".
                requestParams.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        OkHttpRequest.getInstance().execute(view.getCustomContext(), Api.SAVE_USER_INFO, requestParams, new ResponseCallBack() {
            @Override
            public void onResponse(ResultBean resultBean) {
                // Only code "200" counts as saved; a null answer or any other code gives saveFail.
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
